/*
 * Checks the teacher's attendance sheet against a stub server. openSheet fills the server's
 * student list, opens the sheet from the menu and waits for rows. It returns the list and the
 * fragment, whose attendanceRecords map holds the marks. One test saves through the server; the
 * other scrolls to check that recycled rows keep each student's own record.
 */
package com.welmeria.sms

import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.welmeria.domain.entities.Attendance
import com.welmeria.domain.entities.AttendanceStatus.LATE
import com.welmeria.domain.entities.AttendanceStatus.PRESENT
import com.welmeria.server.StubSchoolServer
import com.welmeria.sms.features.menus.screens.attendance.teacher.create.AttendanceCreateFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AttendanceTest {
  private val server = StubSchoolServer().start()

  @After
  fun stop() = server.stop()

  private fun openSheet(students: Int): Pair<RecyclerView, AttendanceCreateFragment> {
    // Students are numbered from 1. Student 1 gets a null roll number, which the row shows as a
    // dash; every later student's roll equals their number.
    server.students += (1..students).map { Attendance(it.toLong(), "Student $it", it.takeIf { it > 1 }) }
    val activity = launchMenu()
    activity.window.decorView.click("Take attendance")
    // The elvis applies before the comparison, so a list that is not there yet counts as zero rows
    // and the wait continues.
    idleUntil { activity.findViewById<RecyclerView>(R.id.recyclerView)?.childCount ?: 0 > 0 }
    return activity.findViewById<RecyclerView>(R.id.recyclerView) to
      activity.supportFragmentManager.findFragmentById(R.id.main_content) as AttendanceCreateFragment
  }

  @Test
  fun statusAndRemarksAreSaved() {
    val (rows, _) = openSheet(2)
    // A new row lists the name, the roll and the four status choices.
    assertEquals(listOf("Student 1", "Roll No. -", "Present", "Absent", "Late", "Informed"), rows.getChildAt(0).texts())
    assertEquals("Roll No. 2", rows.getChildAt(1).text(R.id.studentRoll))
    rows.getChildAt(0).click("Late")
    // The second row is left at its default status. Clicking the row comes before typing into its
    // remarks field.
    rows.getChildAt(1).performClick()
    rows.getChildAt(1).findViewById<EditText>(R.id.edtRemarks).setText("Sick note")
    rows.rootView.click("Save attendance")
    idleUntil { server.attendance.isNotEmpty() }
    // Records arrive in student order: the first is Late with no remarks, and the second keeps
    // Present and carries the typed remarks.
    assertEquals(listOf(LATE to null, PRESENT to "Sick note"), server.attendance.map { it.status to it.remarks })
    assertEquals("Attendance saved", ShadowToast.getTextOfLatestToast())
  }

  @Test
  fun scrolledRowsKeepEachStudentsRecord() {
    // Forty students are more rows than fit on screen, so scrolling rebinds row views to other
    // students.
    val (rows, sheet) = openSheet(40)
    rows.getChildAt(0).click("Late")
    rows.getChildAt(0).findViewById<EditText>(R.id.edtRemarks).setText("Bus")
    // Scrolling down then back up far enough rebinds the first rows from recycled views.
    rows.scrollBy(0, 20000)
    rows.scrollBy(0, -20000)
    val records = sheet.attendanceRecords.values.map { it.status to (it.remarks ?: "") }
    // Null and empty remarks are treated alike. Every record except the first must still be the
    // default, so nothing typed into the first row leaked into another.
    assertEquals(listOf(LATE to "Bus"), records.filter { it != PRESENT to "" })
  }
}
