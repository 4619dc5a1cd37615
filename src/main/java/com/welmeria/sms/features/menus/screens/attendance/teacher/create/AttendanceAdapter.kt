/*
 * Binds each Attendance item to a row that shows the student's name, roll number and photo, and
 * keeps the teacher's choice for that student in the fragment's attendanceRecords map, keyed by
 * studentId. On every bind, convert takes the saved record or builds one with status PRESENT. It
 * then restores that record into the radio group and remarks field with the old listeners
 * detached, attaches fresh listeners for this item, and writes the record back to the map. The map
 * therefore holds a record for every student whose row has been bound, while statusToId and
 * idToStatus translate between statuses and radio button ids.
 */
package com.welmeria.sms.features.menus.screens.attendance.teacher.create

import android.text.TextWatcher
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioGroup

import androidx.annotation.LayoutRes

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.material.textfield.TextInputLayout
import com.welmeria.domain.entities.Attendance
import com.welmeria.domain.entities.AttendanceRecord
import com.welmeria.domain.entities.AttendanceStatus
import com.welmeria.sms.R

class AttendanceAdapter(
  private val fragment: AttendanceCreateFragment,
  @LayoutRes layoutId: Int,
) : BaseQuickAdapter<Attendance, BaseViewHolder>(layoutId) {

  override fun convert(holder: BaseViewHolder, item: Attendance) {
    holder.setText(R.id.studentName, item.studentName)
    // A null rollNumber shows as "Roll No. -".
    holder.setText(R.id.studentRoll, "Roll No. ${item.rollNumber ?: "-"}")
    var remarksLayout: TextInputLayout = holder.getView(com.swipecrafts.dharanadarshaschool.R.id.remarksTIL)
    var edtRemarks: EditText = holder.getView(com.swipecrafts.dharanadarshaschool.R.id.edtRemarks)
    var radiogroup: RadioGroup = holder.getView(R.id.assignmentStatusToggle)
    holder.itemView.setOnClickListener(AttendanceRowClickListener(remarksLayout))
    var profilePhoto: ImageView = holder.getView(com.swipecrafts.dharanadarshaschool.R.id.studentProfileImageView)
    Glide.with(profilePhoto)
      .load(item.studentProfilePhoto)
      .apply(
        RequestOptions()
          .fitCenter()
          .placeholder(R.drawable.animated_rotate_progress_bar)
          .error(R.drawable.placeholder_profile)
      )
      .into(profilePhoto)

    // If record doesn't exist create record with default PRESENT
    val record = createIfNotExist(item.studentId)
    // A recycled row still carries the previous student's listener and watcher: they are removed
    // before the saved status and remarks are restored, so restoring counts as a change for no one.
    radiogroup.setOnCheckedChangeListener(null)
    radiogroup.check(statusToId(record.status))
    radiogroup.setOnCheckedChangeListener(AttendanceStatusChangeListener(this, item, remarksLayout, edtRemarks))
    // The watcher is kept in the EditText's tag so the next bind of this view can find and remove
    // it; a tag of any other type gives null and nothing is removed.
    edtRemarks.removeTextChangedListener(edtRemarks.tag as? TextWatcher)
    edtRemarks.setText(record.remarks)
    edtRemarks.tag = AttendanceRemarksWatcher(this, item).also(edtRemarks::addTextChangedListener)
    // Storing the record here is what makes a default PRESENT record last, since createIfNotExist
    // alone does not add it to the map.
    fragment.attendanceRecords[item.studentId] = record
  }

  /**
   * Returns the stored record for studentId, or a new PRESENT record with null remarks, without
   * putting that new record into the map.
   */
  fun createIfNotExist(studentId: Long): AttendanceRecord {
    return fragment.attendanceRecords.get(studentId)
      ?: AttendanceRecord(studentId, null, AttendanceStatus.PRESENT)
  }

  /**
   * Any id other than present, late or informed, such as -1, maps to ABSENT.
   */
  fun idToStatus(id: Int): AttendanceStatus {
    when(id) {
      R.id.present -> return AttendanceStatus.PRESENT
      R.id.late -> return AttendanceStatus.LATE
      R.id.informed -> return AttendanceStatus.INFORMED
      else -> return AttendanceStatus.ABSENT
    }
  }

  /**
   * ABSENT and any other status fall to the absent button, so idToStatus(statusToId(PRESENT))
   * gives PRESENT back.
   */
  fun statusToId(status: AttendanceStatus): Int {
    when(status) {
      AttendanceStatus.PRESENT -> return R.id.present
      AttendanceStatus.LATE -> return R.id.late
      AttendanceStatus.INFORMED -> return R.id.informed
      else -> return R.id.absent
    }
  }
}
