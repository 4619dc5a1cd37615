/* Part of the stand-in for the list-adapter library: see BaseQuickAdapter. */
package com.chad.library.adapter.base.viewholder

import android.view.View
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.recyclerview.widget.RecyclerView

open class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view) {

  /** The row's view with [viewId]; it throws when the row has none. */
  fun <T : View> getView(@IdRes viewId: Int): T =
    itemView.findViewById(viewId) ?: throw IllegalStateException("No view with id $viewId in this row")

  fun setText(@IdRes viewId: Int, value: CharSequence?) {
    getView<TextView>(viewId).text = value
  }

  /** Shows the view, or hides it while keeping its space. */
  fun setVisible(@IdRes viewId: Int, isVisible: Boolean) {
    getView<View>(viewId).visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
  }
}
