/*
 * Keeps the student list and the save result for the attendance sheet across view recreation.
 */
package com.welmeria.sms.features.menus.screens.attendance.teacher.create

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.welmeria.data.api.ApiMessage
import com.welmeria.data.api.SchoolApi
import com.welmeria.domain.entities.Attendance
import com.welmeria.domain.entities.AttendanceRecord
import com.welmeria.sms.core.di.viewmodel.Resource
import com.welmeria.sms.core.extension.load
import javax.inject.Inject

/** Loads the students on creation and saves their attendance records. */
class AttendanceViewModel @Inject constructor(private val api: SchoolApi) : ViewModel() {

  val students = MutableLiveData<Resource<List<Attendance>>>(Resource.none())
  val saveStatus = MutableLiveData<Resource<ApiMessage>>(Resource.none())

  /**
   * Starts the request once per view model, so the list survives rotation and reloads only for a
   * new fragment.
   */
  init {
    api.students().load(students)
  }

  /**
   * Copies the collection into a list for the request body, so later map changes do not touch the
   * list being sent.
   */
  fun save(records: Collection<AttendanceRecord>) = api.saveAttendance(records.toList()).load(saveStatus)
}
