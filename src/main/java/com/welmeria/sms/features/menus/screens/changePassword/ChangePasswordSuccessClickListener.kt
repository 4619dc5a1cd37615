/*
 * Ends the change password flow from the success dialog's button.
 */
package com.welmeria.sms.features.menus.screens.changePassword

import android.app.Activity
import android.content.DialogInterface

/** The success dialog's button: it closes the dialog and the screen. */
class ChangePasswordSuccessClickListener(private val activity: Activity) : DialogInterface.OnClickListener {
  override fun onClick(dialog: DialogInterface, which: Int) {
    dialog.dismiss()
    // Finishing returns to the screen that started the activity, such as the menu.
    activity.finish()
  }
}
