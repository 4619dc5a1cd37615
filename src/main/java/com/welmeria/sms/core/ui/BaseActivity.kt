/*
 * A base for activities that Dagger injects and that show modal dialogs. Each show method
 * dismisses the dialog it is given and returns the new one. The caller therefore keeps a single
 * reference and replaces it whenever the state changes.
 */
package com.welmeria.sms.core.ui

import android.content.DialogInterface
import android.os.Bundle
import android.widget.ProgressBar
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import com.welmeria.uikit.dialog.AnimatedDialog
import dagger.android.AndroidInjection

/** An activity with its layout, filled by Dagger before it is created. */
abstract class BaseActivity(@LayoutRes layoutId: Int) : AppCompatActivity(layoutId) {

  override fun onCreate(savedInstanceState: Bundle?) {
    // Injection runs before super.onCreate so that the fields are set before any fragments
    // restored there can use them.
    AndroidInjection.inject(this)
    super.onCreate(savedInstanceState)
  }

  /** Shows a progress dialog with [title], dismissing [dialog] first, and returns it. */
  fun showProgressDialog(title: String, dialog: AnimatedDialog?): AnimatedDialog {
    dialog?.dismiss()
    return AnimatedDialog(this).apply {
      setTitle(title)
      setView(ProgressBar(context))
      // Not cancelable, so only the next show call or the caller can dismiss it.
      setCancelable(false)
      show()
    }
  }

  /** Replaces [dialog] with one that shows [message] and a [button] that calls [listener]. */
  fun showSuccessDialog(
    title: String,
    message: String,
    button: String,
    dialog: AnimatedDialog?,
    listener: DialogInterface.OnClickListener,
  ): AnimatedDialog {
    dialog?.dismiss()
    return AnimatedDialog(this).apply {
      setTitle(title)
      setMessage(message)
      setButton(DialogInterface.BUTTON_POSITIVE, button, listener)
      setCancelable(false)
      show()
    }
  }
}
