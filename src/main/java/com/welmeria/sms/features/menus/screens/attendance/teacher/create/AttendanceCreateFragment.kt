/*
 * Shows the attendance sheet and saves it. AttendanceViewModel loads the students when it is
 * created, and the adapter shows them. The row listeners update the records they get from
 * adapter.createIfNotExist. Save sends the values of attendanceRecords in one request, and the
 * result is shown as a toast.
 */
package com.welmeria.sms.features.menus.screens.attendance.teacher.create

import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welmeria.domain.entities.AttendanceRecord
import com.welmeria.sms.R
import com.welmeria.sms.core.di.Injectable
import com.welmeria.sms.core.di.viewmodel.ViewModelFactory
import com.welmeria.sms.core.extension.toast
import com.welmeria.sms.core.ui.BaseFragment
import javax.inject.Inject

/** The attendance sheet: one row a student, saved to the server as one list of records. */
class AttendanceCreateFragment : BaseFragment(R.layout.fragment_attendance_create), Injectable {

  @Inject
  lateinit var viewModelFactory: ViewModelFactory

  /** The record of each student whose row was shown, by student id. */
  val attendanceRecords = LinkedHashMap<Long, AttendanceRecord>()

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    val viewModel = ViewModelProvider(this, viewModelFactory).get(AttendanceViewModel::class.java)
    val adapter = AttendanceAdapter(this, R.layout.item_attendance)
    view.findViewById<RecyclerView>(R.id.recyclerView).run {
      layoutManager = LinearLayoutManager(context)
      this.adapter = adapter
    }
    // None, loading and empty change nothing; a success with a null body shows nothing either.
    viewModel.students.observe(viewLifecycleOwner) {
      // toMutableList copies the list, so the adapter never holds the view model's own list.
      it.data.ifPresent { students -> adapter.setNewInstance(students.toMutableList()) }
      if (it.hasError()) requireContext().toast(it.message)
    }
    // Sends the records present at the time of the tap, in insertion order, which LinkedHashMap
    // keeps.
    view.findViewById<Button>(R.id.btnSave).setOnClickListener { viewModel.save(attendanceRecords.values) }
    viewModel.saveStatus.observe(viewLifecycleOwner) {
      // Shows the server's message, or the default text when the body or its message is null,
      // because Optional.map gives empty for a null result.
      if (it.isSuccessful) requireContext().toast(it.data.map { saved -> saved.message }.orElse("Attendance saved"))
      if (it.hasError()) requireContext().toast(it.message)
    }
  }
}
