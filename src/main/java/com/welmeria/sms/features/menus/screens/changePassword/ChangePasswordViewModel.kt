/*
 * Sends a password change and reports the result. On success the status carries the server's
 * message; on a refusal the message goes to the error state and the per-field errors go to
 * fieldErrors.
 */
package com.welmeria.sms.features.menus.screens.changePassword

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.welmeria.data.api.SchoolApi
import com.welmeria.domain.entities.core.FormField
import com.welmeria.sms.core.di.viewmodel.Resource
import com.welmeria.sms.core.extension.load
import javax.inject.Inject

class ChangePasswordViewModel @Inject constructor(private val api: SchoolApi) : ViewModel() {

  /** Succeeds with the server's message. */
  val changePasswordStatus = MutableLiveData<Resource<String>>(Resource.none())

  /** The fields that the server refused, by the server's field names. */
  val fieldErrors = MutableLiveData<List<FormField>>()

  /**
   * Null passwords stay null in the map, and Gson leaves out null map values by default, so the
   * server sees those keys as missing.
   */
  fun changePassword(currentPassword: String?, newPassword: String?, confirmPassword: String?) = api.changePassword(
    mapOf("current_password" to currentPassword, "new_password" to newPassword, "confirm_password" to confirmPassword)
  ).load(changePasswordStatus, fieldErrors) { Resource.success<String>(it?.message) }
}
