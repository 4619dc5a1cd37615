/*
 * Stand-in for the list-adapter library that the app imports (no registry here serves it): a
 * RecyclerView adapter that inflates one layout a row and hands each row to convert. Only the
 * members that the app calls.
 */
package com.chad.library.adapter.base

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder

fun interface OnItemClickListener {
  fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int)
}

fun interface OnItemChildClickListener {
  fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int)
}

abstract class BaseQuickAdapter<T, VH : BaseViewHolder>(
  @LayoutRes private val layoutResId: Int,
  data: MutableList<T>? = null,
) : RecyclerView.Adapter<VH>() {

  var data: MutableList<T> = data ?: ArrayList()
    private set

  private val childClickViewIds = LinkedHashSet<Int>()
  private var onItemClickListener: OnItemClickListener? = null
  private var onItemChildClickListener: OnItemChildClickListener? = null

  protected abstract fun convert(holder: VH, item: T)

  /** Shows [list] in place of the current data. */
  fun setNewInstance(list: MutableList<T>?) {
    data = list ?: ArrayList()
    notifyDataSetChanged()
  }

  /** Row views whose clicks go to the child click listener. */
  fun addChildClickViewIds(@IdRes vararg viewIds: Int) {
    viewIds.forEach { childClickViewIds.add(it) }
  }

  fun setOnItemClickListener(listener: OnItemClickListener?) {
    onItemClickListener = listener
  }

  fun setOnItemChildClickListener(listener: OnItemChildClickListener?) {
    onItemChildClickListener = listener
  }

  override fun getItemCount() = data.size

  @Suppress("UNCHECKED_CAST")
  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
    val holder = BaseViewHolder(LayoutInflater.from(parent.context).inflate(layoutResId, parent, false)) as VH
    // Unlike the library, which skips clicks at RecyclerView.NO_POSITION and subtracts header
    // rows, this stub passes bindingAdapterPosition straight to the listener.
    holder.itemView.setOnClickListener { view ->
      onItemClickListener?.onItemClick(this, view, holder.bindingAdapterPosition)
    }
    for (id in childClickViewIds) {
      holder.itemView.findViewById<View>(id)?.setOnClickListener { view ->
        onItemChildClickListener?.onItemChildClick(this, view, holder.bindingAdapterPosition)
      }
    }
    return holder
  }

  override fun onBindViewHolder(holder: VH, position: Int) = convert(holder, data[position])
}
