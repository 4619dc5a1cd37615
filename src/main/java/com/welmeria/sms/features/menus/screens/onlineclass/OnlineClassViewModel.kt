/*
 * Keeps two views of the online class list. onlineClass reloads whenever it gains an active
 * observer. fetchOnlineClass tracks a pull-to-refresh request in refreshing and posts its mapped
 * result into onlineClass as well. listed turns a null or empty body into an empty state with a
 * message, and createStatus reports class creation separately.
 */
package com.welmeria.sms.features.menus.screens.onlineclass

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.welmeria.data.api.SchoolApi
import com.welmeria.domain.entities.OnlineClass
import com.welmeria.sms.core.di.viewmodel.Resource
import com.welmeria.sms.core.extension.load
import javax.inject.Inject

class OnlineClassViewModel @Inject constructor(private val api: SchoolApi) : ViewModel() {

  // The list loads each time it is shown, so a class created meanwhile appears on return.
  private val onlineClass = object : MutableLiveData<Resource<List<OnlineClass>>>() {
    // Each return to the screen starts a request, and the loading state replaces the shown list
    // until the request ends.
    override fun onActive() = requestOnlineClass()
  }
  /**
   * Only fetchOnlineClass changes it, and its error state is the only place a failed refresh
   * appears.
   */
  private val refreshing = MutableLiveData<Resource<List<OnlineClass>>>(Resource.none())
  val createStatus = MutableLiveData<Resource<OnlineClass>>(Resource.none())

  fun onlineClass(): LiveData<Resource<List<OnlineClass>>> = onlineClass

  fun refreshing(): LiveData<Resource<List<OnlineClass>>> = refreshing

  /** Loads the list, showing the loading state in its place. */
  fun requestOnlineClass(): Unit = api.onlineClasses().load(onlineClass, map = ::listed)

  /** Reloads the list behind the pull-to-refresh spinner; a failure leaves the list as it is. */
  fun fetchOnlineClass() = api.onlineClasses().load(refreshing) { listed(it).also(onlineClass::postValue) }

  fun createOnlineClass(onlineClass: OnlineClass) = api.createOnlineClass(onlineClass).load(createStatus)

  /**
   * A null or empty body gives the empty state with its message; a body with three classes gives a
   * success with those three.
   */
  private fun listed(list: List<OnlineClass>?): Resource<List<OnlineClass>> =
    if (list.isNullOrEmpty()) Resource.empty("No online classes yet") else Resource.success(list)
}
