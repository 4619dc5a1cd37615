/*
 * Pages through image addresses full screen and loads each image with Glide as its page binds.
 * Build the intent with createIntent; the addresses and the start index travel as extras, so
 * recreation shows the same set.
 */
package com.welmeria.uikit.activities.gallery

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide

/** Shows images full screen, one a page, starting at the given one. */
class FullScreenImageGalleryActivity : AppCompatActivity() {

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // A missing list gives a pager with no pages.
    val urls = intent.getStringArrayListExtra(EXTRA_URLS).orEmpty()
    val pager = ViewPager2(this)
    pager.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
      override fun getItemCount() = urls.size

      // -1 is MATCH_PARENT, so each image fills its page.
      override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
        ImageView(parent.context).apply { layoutParams = ViewGroup.LayoutParams(-1, -1) }
      ) {}

      override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Glide ties the load to the view's lifecycle and clears any earlier request on a recycled
        // view.
        Glide.with(holder.itemView).load(urls[position]).into(holder.itemView as ImageView)
      }
    }
    // Set without smooth scrolling before the pager is shown; ViewPager2 clamps an index that is
    // out of range.
    pager.setCurrentItem(intent.getIntExtra(EXTRA_INDEX, 0), false)
    setContentView(pager)
  }

  companion object {
    private const val EXTRA_URLS = "urls"
    private const val EXTRA_INDEX = "index"

    /**
     * urls is an ArrayList because Intent stores string lists only in that type.
     */
    fun createIntent(context: Context, urls: ArrayList<String>, index: Int): Intent =
      Intent(context, FullScreenImageGalleryActivity::class.java)
        .putStringArrayListExtra(EXTRA_URLS, urls)
        .putExtra(EXTRA_INDEX, index)
  }
}
