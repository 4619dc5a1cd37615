/*
 * Checks the assignment detail screen against a local stub server. Each check stores a role,
 * launches the menu, opens the detail fragment for an assignment and waits until loading ends. It
 * then reads the shown texts, taps attachments, submits answers or reads the teacher's view. The
 * server's answers map, keyed by assignment id, links what one screen posts to what the next one
 * shows.
 */
package com.welmeria.sms

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.widget.ViewPager2
import com.welmeria.domain.entities.Assignment
import com.welmeria.domain.entities.AssignmentAnswer
import com.welmeria.domain.entities.AssignmentContent
import com.welmeria.domain.entities.AssignmentStatus
import com.welmeria.server.StubSchoolServer
import com.welmeria.sms.features.menus.MenuActivity
import com.welmeria.sms.features.menus.screens.assignment.details.AssignmentDetailFragment
import com.welmeria.uikit.activities.gallery.FullScreenImageGalleryActivity
import com.welmeria.uikit.activities.viewer.online.OnlineDocumentViewer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AssignmentDetailTest {
  private val server = StubSchoolServer().start()
  /**
   * The extensions are mixed in case. The expected labels treat PNG and jpg alike as images, pdf
   * as a document and zip as a plain file.
   */
  private val files = listOf("pdf" to "a.pdf", "PNG" to "b.png", "zip" to "c.zip", "jpg" to "d.jpg").map { AssignmentContent(it.first, "https://files.example/${it.second}") }
  /**
   * Id 7 is the key under which the server stores and returns this assignment's answer. The italic
   * tag in the description is expected to show as plain text.
   */
  private val essay = Assignment(7, "Essay", "<i>Two</i> pages", "English", "2024-05-01", AssignmentStatus("submitted"), files)

  @After
  fun stop() = server.stop()

  /**
   * The role is stored before the menu exists. The wait needs the refresh layout present and not
   * refreshing, because a null layout makes the comparison false and the wait goes on.
   */
  private fun open(assignment: Assignment, role: String = "student"): MenuActivity {
    signIn(role)
    val activity = launchMenu()
    activity.open(AssignmentDetailFragment.instance(assignment))
    idleUntil { activity.findViewById<SwipeRefreshLayout>(R.id.swipeToRefresh)?.isRefreshing == false }
    return activity
  }

  @Test
  fun detailsShowTheAssignmentAndItsAttachments() {
    val screen = open(essay).window.decorView
    // drop(1) skips the first shown text. The rest run: status, subject, formatted deadline,
    // title, description without tags, then one label per attachment in list order.
    assertEquals(listOf("submitted", "English", "Deadline: May 01, 2024", "Essay", "Two pages", "PDF", "Image", "File", "Image"),
      screen.texts().drop(1))
    // Assignment(8) leaves every other field at its default. The last six texts are the screen's
    // placeholders for that case, ending with the no-attachments text.
    assertEquals(listOf("No Available", "", "Deadline: ", "", "", "No attachments"), open(Assignment(8)).window.decorView.texts().takeLast(6))
  }

  @Test
  fun attachmentsOpenInTheViewerTheGalleryOrACustomTab() {
    val activity = open(essay)
    val row = activity.findViewById<RecyclerView>(R.id.assignmentContentRecyclerView)
    // Clicks the list child at position and returns the intent the activity started. Positions are
    // layout children, which match list indexes here because all four rows fit on screen.
    fun tap(position: Int): Intent = row.getChildAt(position).performClick().let { shadowOf(activity).nextStartedActivity }
    assertEquals(OnlineDocumentViewer::class.java.name, tap(0).component!!.className)

    // Tapping the jpg, the fourth attachment, gives a gallery intent holding only the two image
    // addresses in list order. The pager then opens at 1, the tapped image's place among the
    // images.
    val gallery = tap(3)
    assertEquals(listOf(files[1].file, files[3].file), gallery.getStringArrayListExtra("urls"))
    val viewer = Robolectric.buildActivity(FullScreenImageGalleryActivity::class.java, gallery).setup().get()
    val pager = viewer.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewPager2
    assertEquals(1, pager.currentItem)
    assertEquals(2, pager.adapter!!.itemCount)

    // The zip is neither a document nor an image, so it goes out as a plain ACTION_VIEW of its
    // address.
    assertEquals(Intent.ACTION_VIEW to files[2].file, tap(2).let { it.action to it.dataString })
  }

  @Test
  fun submitPostsTheAnswerAndResubmitIsFilledWithIt() {
    // The "Submit" status gives an editable answer and a submit button. The posted text lands in
    // the server under id 7.
    val activity = open(essay.copy(status = AssignmentStatus("Submit")))
    activity.findViewById<EditText>(R.id.edtAnswer).setText("My essay")
    activity.findViewById<View>(R.id.btnSubmit).performClick()
    idleUntil { ShadowToast.getLatestToast() != null }
    assertEquals("Answer submitted", ShadowToast.getTextOfLatestToast())
    assertEquals("My essay", server.answers[7]!!.answer)

    // A second screen with the "resubmit" status fetches the stored answer and prefills the field
    // with it.
    val again = open(essay.copy(status = AssignmentStatus("resubmit")))
    idleUntil { again.findViewById<EditText>(R.id.edtAnswer) != null }
    assertEquals("My essay", again.window.decorView.text(R.id.edtAnswer))
  }

  @Test
  fun teacherSeesTheAnswerWithTheSubject() {
    val empty = open(essay, "teacher")
    // A missing view counts as not shown, so this passes whether the answer view is absent or
    // hidden while the server holds no answer.
    assertFalse(empty.findViewById<View>(R.id.answerText)?.isShown ?: false)

    // The answer is put straight into the server so that the next teacher screen receives it.
    server.answers[7] = AssignmentAnswer(7, "My essay")
    val activity = open(essay, "teacher")
    idleUntil { activity.findViewById<View>(R.id.answerText) != null }
    // The container shows the subject followed by the fetched answer.
    assertEquals(listOf("English", "My essay"), activity.findViewById<View>(R.id.assignment_content_container).texts())
  }
}
