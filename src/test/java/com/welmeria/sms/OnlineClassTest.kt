/*
 * Checks the online-class list against a stub server. openList launches the menu, stores a role,
 * opens the list and waits until loading ends. The tests read rows, force a failed refresh, use
 * Retry, join a meeting, and create a class as a teacher. Stopping the server mid-test is how
 * failures are produced.
 */
package com.welmeria.sms

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.welmeria.domain.entities.OnlineClass
import com.welmeria.server.StubSchoolServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class OnlineClassTest {
  private val server = StubSchoolServer().start()
  /**
   * The meeting link is what Join opens. The other fields feed the texts and tooltip checked in
   * the first test.
   */
  private val algebra = OnlineClass("Algebra", "<b>Linear</b> equations", "Ms. Rai", "Maths", "2024-05-01", "2081-01-18", "10:00", "https://meet.example/abc")

  @After
  fun stop() = server.stop()

  /**
   * Unlike the other tests, here the role is stored after the menu activity is built but before
   * the list is opened.
   */
  private fun openList(role: String) = launchMenu().also {
    signIn(role)
    it.window.decorView.click("Online classes")
    // A hidden error view yields no texts, so both a finished load and a hidden error view end the
    // wait.
    idleUntil { !it.findViewById<View>(R.id.errorView).texts().contains("Loading…") }
  }

  private fun View.row(position: Int) = findViewById<RecyclerView>(R.id.recyclerView).getChildAt(position)

  @Test
  fun listShowsEachClassAndAFailedRefreshKeepsIt() {
    // The second class has an empty meeting link.
    server.onlineClasses += listOf(algebra, algebra.copy(title = "Poems", meetingLink = ""))
    val screen = openList("student").window.decorView
    assertEquals(listOf("Algebra", "Linear equations", "Uploaded By: Ms. Rai", "Maths", "2081-01-18", "10:00", "Join"), screen.row(0).texts())
    // The row shows the second date as plain text, while its tooltip holds the first date in long
    // form.
    assertEquals("May 01, 2024 AD", screen.row(0).findViewById<View>(R.id.onlineClassDate).tooltipText)
    // A row with no meeting link has no visible Join button.
    assertFalse(screen.row(1).findViewById<View>(R.id.playButton).isShown)
    // For a student, the create button must be neither shown nor enabled.
    assertFalse(screen.findViewById<View>(R.id.createOnlineClassBtn).run { isShown || isEnabled })

    server.stop()
    // The listener is read from SwipeRefreshLayout's private mListener field because setRefreshing
    // does not call it. With the server stopped, the refresh fails.
    ReflectionHelpers.getField<SwipeRefreshLayout.OnRefreshListener>(screen.findViewById(R.id.swipeToRefresh), "mListener").onRefresh()
    idleUntil { ShadowToast.getLatestToast() != null }
    assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Failed to connect"))
    // After the failed refresh, the earlier rows are still there.
    assertEquals(listOf("Poems"), screen.row(1).texts().take(1))
  }

  @Test
  fun emptyAndFailedLoadsShowTheErrorViewAndRetryReloads() {
    val errorView = openList("student").findViewById<View>(R.id.errorView)
    // An empty list shows the empty message with Retry.
    assertEquals(listOf("No online classes yet", "Retry"), errorView.texts())

    server.stop()
    errorView.click("Retry")
    idleUntil { !errorView.texts().contains("Loading…") }
    // Retry against the stopped server shows the failure text in place of the empty message.
    assertTrue(errorView.texts()[0].startsWith("Failed to connect"))
  }

  @Test
  fun playOpensTheMeetingOrSaysItCannot() {
    server.onlineClasses += algebra
    val activity = openList("student")
    activity.window.decorView.click("Join")
    // No installed app handles the meeting link yet, so Join shows a toast instead of starting
    // anything.
    assertEquals("Could not open the meeting", ShadowToast.getTextOfLatestToast())

    val meeting = Intent(Intent.ACTION_VIEW, Uri.parse(algebra.meetingLink))
    val app = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "meet"; name = "Meet" } }
    // Registers an activity for exactly this view intent so that the package manager can resolve
    // it.
    shadowOf(activity.packageManager).addResolveInfoForIntent(meeting, app)
    activity.window.decorView.click("Join")
    // Once resolvable, Join starts the view intent carrying the meeting link.
    assertEquals(algebra.meetingLink, shadowOf(activity).nextStartedActivity.dataString)
  }

  @Test
  fun teacherCreatesAClassAndSeesItInTheList() {
    val activity = openList("teacher")
    val create = activity.findViewById<View>(R.id.createOnlineClassBtn)
    assertTrue(create.isShown && create.isEnabled)
    create.performClick()
    idleUntil { activity.findViewById<View>(R.id.edtTitle) != null }
    activity.findViewById<EditText>(R.id.edtTitle).setText("Biology")
    activity.findViewById<EditText>(R.id.edtMeetingLink).setText("https://meet.example/bio")
    activity.window.decorView.click("Save")
    idleUntil { activity.findViewById<View>(R.id.recyclerView)?.row(0) != null }
    // The form's Save posts the class, and the server appends it to its list.
    assertEquals("Biology", server.onlineClasses.single().title)
    // The new class becomes the first row of the reloaded list.
    assertEquals("Biology", activity.window.decorView.row(0).text(R.id.title))
  }
}
