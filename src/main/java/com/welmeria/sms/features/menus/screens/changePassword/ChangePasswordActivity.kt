/*
 * Lets the user change their password: a click validates the three fields locally and, if they
 * pass, hands them to ChangePasswordViewModel. Two LiveData observers then drive the screen.
 * changePasswordStatus shows a progress dialog while loading, a toast on error and a success
 * dialog when done, and fieldErrors places server-side messages under the matching input layouts.
 * The status observer captures a single dialog reference, which its callbacks share so that each
 * state can replace or dismiss the dialog shown by the previous one.
 */
package com.welmeria.sms.features.menus.screens.changePassword

import android.os.Bundle
import android.view.View

import androidx.activity.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.welmeria.domain.entities.core.FormField
import com.welmeria.sms.R
import com.welmeria.sms.core.di.viewmodel.Resource
import com.welmeria.sms.core.extension.toast
import com.welmeria.sms.core.extension.value
import com.welmeria.sms.core.ui.BaseActivity
import com.welmeria.uikit.dialog.AnimatedDialog

import java.util.concurrent.atomic.AtomicBoolean

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_change_password.*

class ChangePasswordActivity : BaseActivity(R.layout.activity_change_password) {

  // The view model is created lazily through this factory, so the factory must be set before
  // changePasswordViewModel is first read.
  @Inject
  lateinit var viewModelFactory: ViewModelProvider.Factory
  private val changePasswordViewModel: ChangePasswordViewModel by viewModels { viewModelFactory }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setSupportActionBar(toolbar)
    supportActionBar?.setDisplayHomeAsUpEnabled(true)

    btnChangePassword.setOnClickListener(
      object : View.OnClickListener {
        override fun onClick(view: View?) {
          // Invalid input stops here with inline errors, so the view model is never called with an
          // empty field or with mismatched new and confirm passwords.
          if (validate()) {
            changePasswordViewModel.changePassword(
              edtOldPassword.value(),
              edtNewPassword.value(),
              edtConfirmPassword.value(),
            )
          }
        }
      }
    )

    // Held outside the observer so the loading, error and success branches all act on the same
    // dialog; showProgressDialog receives the current one and its result replaces it.
    var dialog: AnimatedDialog? = null;
    changePasswordViewModel.changePasswordStatus.observe(this, object : Observer<Resource<String>> {
      override fun onChanged(resource: Resource<String>?) {
        when {
          // Loading is tested first, then error, then success; a resource matching none of them
          // changes nothing.
          resource!!.isLoading() -> {
            dialog = showProgressDialog("Changing Password", dialog)
          }
          resource.hasError() -> {
            dialog?.dismissWithAnimation()
            toast(resource.message)
          }
          resource.isSuccessful() -> {
            // The success dialog is given the current progress dialog and falls back to a fixed
            // message when the response carries no data.
            showSuccessDialog(
              "Change Password",
              resource.data.orElse("Your password changed successfully"),
              "OK",
              dialog,
              ChangePasswordSuccessClickListener(this@ChangePasswordActivity)
            )
          }
        }
      }
    })

    changePasswordViewModel.fieldErrors.observe(this, object : Observer<List<FormField>> {
      override fun onChanged(fieldErrors: List<FormField>) {
        for (field in fieldErrors) {
          // Names other than these three are ignored, and old errors are not cleared here;
          // validate clears them on the next click.
          when (field.name) {
            "current_password" -> {
              oldPasswordInpLyt.error = field.message
            }
            "new_password" -> {
              newPasswordInpLyt.error = field.message
            }
            "confirm_password" -> {
              confPasswordInpLyt.error = field.message
            }
          }
        }
      }
    })
  }

  private fun validate(): Boolean {
    oldPasswordInpLyt.error = null
    newPasswordInpLyt.error = null
    confPasswordInpLyt.error = null
    // Every check runs even after one fails, so all missing fields are flagged in one pass.
    val valid = AtomicBoolean(true)
    val oldPassword: String? = edtOldPassword.value()
    val newPassword: String? = edtNewPassword.value()
    val confirmPassword: String? = edtConfirmPassword.value()
    if (oldPassword == null || oldPassword.isEmpty()) {
      oldPasswordInpLyt.error = "Old password is required"
      valid.set(false)
    }
    if (newPassword == null || newPassword.isEmpty()) {
      newPasswordInpLyt.error = "New password is required"
      valid.set(false)
    }
    if (confirmPassword == null || confirmPassword.isEmpty()) {
      confPasswordInpLyt.error = "Confirm password is required"
      valid.set(false)
    }
    // Runs after the required checks and can replace their message: with new "abc" and confirm
    // empty, the confirm field shows "Confirm password didn't match", while two empty values
    // compare equal and keep the required message.
    if (confirmPassword != newPassword) {
      confPasswordInpLyt.error = "Confirm password didn't match"
      valid.set(false)
    }
    return valid.get()
  }


  // Up navigation is handled as a back press before the superclass call.
  override fun onSupportNavigateUp(): Boolean {
    onBackPressed()
    return super.onSupportNavigateUp()
  }
}
