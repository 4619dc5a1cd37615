/*
 * Checks the change-password screen against a stub server whose current password starts as
 * "secret". submit fills the old, new and confirm fields and taps the button. errors reads the
 * three input layouts' messages, with null meaning none. The tests cover success with its progress
 * and result dialogs, a server-side rejection, and local checks that stop sending.
 */
package com.welmeria.sms

import android.content.DialogInterface
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.google.android.material.textfield.TextInputLayout
import com.welmeria.server.StubSchoolServer
import com.welmeria.sms.features.menus.screens.changePassword.ChangePasswordActivity
import com.welmeria.uikit.dialog.AnimatedDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ChangePasswordTest {
  private val server = StubSchoolServer().start()
  /**
   * The field order means the server is listening before the activity is built. JUnit makes a
   * fresh instance, and so a fresh activity, for each test.
   */
  private val activity = Robolectric.buildActivity(ChangePasswordActivity::class.java).setup().get()

  @After
  fun stop() = server.stop()

  private fun submit(old: String, new: String, confirm: String) {
    listOf(R.id.edtOldPassword to old, R.id.edtNewPassword to new, R.id.edtConfirmPassword to confirm)
      .forEach { (id, text) -> activity.findViewById<EditText>(id).setText(text) }
    activity.findViewById<android.view.View>(R.id.btnChangePassword).performClick()
  }

  /**
   * Reads the errors in field order: old, new, confirm.
   */
  private fun errors() = listOf(R.id.oldPasswordInpLyt, R.id.newPasswordInpLyt, R.id.confPasswordInpLyt)
    .map { activity.findViewById<TextInputLayout>(it).error?.toString() }

  @Test
  fun changesThePasswordAndTheDialogButtonClosesTheScreen() {
    submit("secret", "n3w", "n3w")
    // The first dialog after a valid submit is the animated progress dialog.
    val progress = ShadowDialog.getLatestDialog()
    assertTrue(progress is AnimatedDialog && progress.isShowing)
    // A new latest dialog means the reply came back and the result dialog replaced the progress
    // one.
    idleUntil { ShadowDialog.getLatestDialog() != progress }
    assertEquals("n3w", server.password)
    val dialog = ShadowDialog.getLatestDialog() as AlertDialog
    assertEquals("Your password has been changed", dialog.findViewById<android.widget.TextView>(android.R.id.message)!!.text)
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    // The positive button on the result dialog finishes the screen.
    idleUntil { activity.isFinishing }
    assertTrue(activity.isFinishing)
  }

  @Test
  fun aWrongCurrentPasswordShowsUnderItsField() {
    submit("wrong", "n3w", "n3w")
    // The server answers 422 with a current_password field error, which must appear only under the
    // first field.
    idleUntil { errors()[0] != null }
    assertEquals(listOf("Current password is incorrect", null, null), errors())
    assertEquals("secret", server.password)
  }

  @Test
  fun emptyOrUnmatchedFieldsAreNotSent() {
    submit("", "", "")
    // Blank fields produce all three required messages at once.
    assertEquals(listOf("Old password is required", "New password is required", "Confirm password is required"), errors())
    submit("secret", "n3w", "other")
    assertEquals(listOf(null, null, "Confirm password didn't match"), errors())
    // No dialog at all after either submit shows that neither the blank nor the mismatched form
    // was sent.
    assertNull(ShadowDialog.getLatestDialog())
  }
}
