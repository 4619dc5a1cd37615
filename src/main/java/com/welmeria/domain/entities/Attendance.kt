/*
 * Models the attendance sheet: students arrive as Attendance, and one AttendanceRecord per student
 * goes back.
 */
package com.welmeria.domain.entities

/** A student on the attendance sheet. */
data class Attendance(
  val studentId: Long = 0,
  val studentName: String = "",
  val rollNumber: Int? = null,
  val studentProfilePhoto: String? = null,
)

/**
 * Mutable so the row listeners can change status and remarks in place.
 */
data class AttendanceRecord(
  var studentId: Long,
  var remarks: String?,
  var status: AttendanceStatus,
)

enum class AttendanceStatus {
  PRESENT,
  ABSENT,
  LATE,
  INFORMED,
}
