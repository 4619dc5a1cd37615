/*
 * Caps the height a parent may give this scroll view at maxHeight, which defaults to half the
 * screen height. It does this by rewriting the height spec before the normal ScrollView measure.
 */
package com.welmeria.uikit.views

import android.content.Context
import android.util.AttributeSet
import android.widget.ScrollView

/** A scroll view that grows with its content up to [maxHeight] pixels, then scrolls. */
class MaxHeightScrollView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
  ScrollView(context, attrs) {

  var maxHeight = resources.displayMetrics.heightPixels / 2

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    val given = MeasureSpec.getSize(heightMeasureSpec)
    // An UNSPECIFIED spec carries no usable size, so the cap alone applies. For example, with
    // maxHeight 960, EXACTLY 2000 becomes AT_MOST 960 and EXACTLY 500 becomes AT_MOST 500. Because
    // the mode becomes AT_MOST, shorter content may come out smaller than the size given.
    val limit = if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) maxHeight else minOf(given, maxHeight)
    super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(limit, MeasureSpec.AT_MOST))
  }
}
