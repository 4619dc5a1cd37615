/*
 * Checks the reading-material row adapter and several generated view bindings. The first test
 * hosts the adapter in a bare RecyclerView inside a menu activity and checks each row's texts and
 * bold label. The second inflates each binding and checks that its fields sit under its root. It
 * also checks that binding a layout lacking a required id fails with view binding's message.
 */
package com.welmeria.sms

import android.graphics.Typeface
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welmeria.domain.entities.ReadingMaterial
import com.welmeria.sms.databinding.ItemOnlineClassBinding
import com.welmeria.sms.databinding.ItemReadingMaterialsBinding
import com.welmeria.sms.databinding.ItemVirtualClassBinding
import com.welmeria.sms.features.menus.screens.material.ReadingMaterialRecyclerAdapter
import com.welmeria.uikit.databinding.NotificationDialogBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ReadingMaterialAndBindingTest {
  @Test
  fun readingMaterialRowsShowEachMaterial() {
    val activity = launchMenu()
    val adapter = ReadingMaterialRecyclerAdapter()
    val rows = RecyclerView(activity).also { it.layoutManager = LinearLayoutManager(activity); it.adapter = adapter }
    // The menu activity only provides a context and window; its content is replaced by the list.
    activity.setContentView(rows)
    // The expected texts show the last two fields joined as "Class: 10 (A)".
    adapter.setNewInstance(mutableListOf(ReadingMaterial("Cells", "Biology", "Ms. Rai", "10", "A"), ReadingMaterial("Atoms", "Physics", "Mr. Lama", "9", "B")))
    idleUntil { activity.findViewById<TextView>(R.id.descriptionTV) != null }
    assertEquals(listOf("Cells", "Biology", "Uploaded By: Ms. Rai", "Class: 10 (A)"), rows.getChildAt(0).texts())
    assertEquals(listOf("Atoms", "Physics", "Uploaded By: Mr. Lama", "Class: 9 (B)"), rows.getChildAt(1).texts())
    val uploadedBy = rows.getChildAt(0).findViewById<TextView>(R.id.uploadedBy).text as Spanned
    // Exactly one bold span must exist, and it must cover only the label before the name.
    val bold = uploadedBy.getSpans(0, uploadedBy.length, StyleSpan::class.java).single { it.style == Typeface.BOLD }
    assertEquals("Uploaded By:", uploadedBy.substring(uploadedBy.getSpanStart(bold), uploadedBy.getSpanEnd(bold)))
  }

  @Test
  fun bindingsInflateTheirCardsAndNameAMissingView() {
    val inflater = LayoutInflater.from(launchMenu())
    val online = ItemOnlineClassBinding.inflate(inflater)
    // A view under the inflated root has that root as its rootView, which shows the field belongs
    // to this card.
    assertSame(online.root, online.playButton.rootView)
    val virtual = ItemVirtualClassBinding.inflate(inflater)
    assertSame(virtual.root, virtual.virtualClassTime.rootView)
    val material = ItemReadingMaterialsBinding.inflate(inflater)
    assertSame(material.root, material.descriptionTV.rootView)
    val dialog = NotificationDialogBinding.inflate(inflater)
    // This binding exposes its root view as rootContainer.
    assertSame(dialog.rootContainer, dialog.timeIV.rootView)

    // A reading-material row lacks ids that the online-class layout requires. bind throws for the
    // first one it checks, naming it with the full resource name.
    val missing = runCatching { ItemOnlineClassBinding.bind(material.root) }.exceptionOrNull()
    assertEquals("Missing required view with ID: com.welmeria.sms:id/description", missing?.message)
  }
}
