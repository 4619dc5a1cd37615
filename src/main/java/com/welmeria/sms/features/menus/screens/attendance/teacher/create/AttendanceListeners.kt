/*
 * Listeners for one attendance row. A tap toggles the remarks field. A status change and typed
 * remarks both go into the student's record through adapter.createIfNotExist, so the first edit on
 * a row creates that record.
 */
package com.welmeria.sms.features.menus.screens.attendance.teacher.create

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.RadioGroup
import com.google.android.material.textfield.TextInputLayout
import com.welmeria.domain.entities.Attendance
import com.welmeria.domain.entities.AttendanceStatus

/** A tap on a row shows or hides its remarks field. */
class AttendanceRowClickListener(private val remarksLayout: TextInputLayout) : View.OnClickListener {
  override fun onClick(view: View) {
    // A row tapped twice returns to its starting visibility.
    remarksLayout.visibility = if (remarksLayout.visibility == View.VISIBLE) View.GONE else View.VISIBLE
  }
}

/** Writes the checked status into the student's record; a status other than present opens the remarks. */
class AttendanceStatusChangeListener(
  private val adapter: AttendanceAdapter,
  private val item: Attendance,
  private val remarksLayout: TextInputLayout,
  private val edtRemarks: EditText,
) : RadioGroup.OnCheckedChangeListener {
  override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
    val status = adapter.idToStatus(checkedId)
    // Each change replaces only the status, so remarks already typed are kept.
    adapter.createIfNotExist(item.studentId).status = status
    // For absent, late or informed the remarks field opens and takes focus; choosing present
    // afterwards leaves it open.
    if (status != AttendanceStatus.PRESENT) {
      remarksLayout.visibility = View.VISIBLE
      edtRemarks.requestFocus()
    }
  }
}

/** Writes the typed remarks into the student's record. */
class AttendanceRemarksWatcher(private val adapter: AttendanceAdapter, private val item: Attendance) : TextWatcher {
  override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) = Unit
  override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) = Unit
  /**
   * Runs on every edit, so the record holds the full current text; clearing the field stores an
   * empty string, not null.
   */
  override fun afterTextChanged(text: Editable?) {
    adapter.createIfNotExist(item.studentId).remarks = text?.toString()
  }
}
