/*
 * Binds each ReadingMaterial into an item_reading_materials row: title and subject as plain text,
 * and uploader and class as HTML with bold labels.
 */
package com.welmeria.sms.features.menus.screens.material

import androidx.core.text.HtmlCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welmeria.domain.entities.ReadingMaterial
import com.welmeria.sms.R

class ReadingMaterialRecyclerAdapter: BaseQuickAdapter<ReadingMaterial, BaseViewHolder>(
    R.layout.item_reading_materials,
    mutableListOf()
) {

    override fun convert(holder: BaseViewHolder, item: ReadingMaterial) {
        holder.setText(androidx.media.R.id.title, item.title)
        holder.setText(R.id.subjectName, item.subjectName)
        holder.setText(R.id.uploadedBy, HtmlCompat.fromHtml("<b>Uploaded By:</b> ${item.uploadedBy}", HtmlCompat.FROM_HTML_MODE_COMPACT))
        // Values are put into the HTML string as they are, so any markup in them is rendered too;
        // for example className "Ten" and sectionName "A" show as "Class: Ten (A)".
        holder.setText(R.id.descriptionTV, HtmlCompat.fromHtml("<b>Class: </b> ${item.className} (${item.sectionName})", HtmlCompat.FROM_HTML_MODE_COMPACT))
    }
}
