/*
 * Limits the text to three lines, and each click toggles between that limit and no limit.
 */
package com.welmeria.uikit.views

import android.util.AttributeSet
import android.content.Context
import androidx.appcompat.widget.AppCompatTextView

/** A text view that shows its first lines; a tap shows all of it, another tap collapses it. */
class ExpandableTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
  AppCompatTextView(context, attrs) {

  init {
    maxLines = COLLAPSED_LINES
    // Any limit other than three counts as expanded, so after a caller sets some other maxLines,
    // the next tap goes back to three.
    setOnClickListener { maxLines = if (maxLines == COLLAPSED_LINES) Int.MAX_VALUE else COLLAPSED_LINES }
  }

  private companion object {
    const val COLLAPSED_LINES = 3
  }
}
