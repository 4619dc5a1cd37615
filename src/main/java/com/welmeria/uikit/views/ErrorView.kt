/*
 * Stacks a spinner, a title and a Retry button, centered. changeType switches between the loading
 * look and the empty-or-error look. For empty or error, the caller supplies the title with
 * setErrorTitle and handles taps with setOnRetryListener.
 */
package com.welmeria.uikit.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

/** Covers a list while it loads (type 3), has nothing (type 1) or failed (type 2). */
class ErrorView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
  LinearLayout(context, attrs) {

  private val progress = ProgressBar(context)
  private val title = TextView(context)
  private val retry = Button(context).apply { text = "Retry" }

  init {
    orientation = VERTICAL
    gravity = Gravity.CENTER
    addView(progress)
    addView(title)
    addView(retry)
    // A new view starts in the loading look.
    changeType(3)
  }

  /** 1: empty, 2: error, both with Retry; 3: loading. */
  fun changeType(type: Int) {
    progress.visibility = if (type == 3) VISIBLE else GONE
    retry.visibility = if (type == 3) GONE else VISIBLE
    // Only type 3 writes the title. Types 1, 2 and any other value keep whatever setErrorTitle
    // last set, and they show Retry without the spinner.
    if (type == 3) title.text = "Loading…"
  }

  fun setErrorTitle(text: String?) {
    title.text = text
  }

  fun setOnRetryListener(listener: () -> Unit) = retry.setOnClickListener { listener() }
}
