/*
 * Gives an alert dialog a dismiss that first sets the platform dialog window animation, so the
 * close is animated.
 */
package com.welmeria.uikit.dialog

import android.content.Context
import androidx.appcompat.app.AlertDialog

/** An alert dialog that leaves with the platform's dialog animation. */
class AnimatedDialog(context: Context) : AlertDialog(context) {

  fun dismissWithAnimation() {
    // With no window, the animation is skipped and dismiss still runs.
    window?.setWindowAnimations(android.R.style.Animation_Dialog)
    dismiss()
  }
}
