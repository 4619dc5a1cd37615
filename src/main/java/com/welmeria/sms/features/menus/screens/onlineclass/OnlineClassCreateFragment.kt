/*
 * Collects the online class fields from the form and posts them through OnlineClassViewModel, then
 * leaves the screen on success. The view model is scoped to this fragment, so createStatus belongs
 * to this form alone.
 */
package com.welmeria.sms.features.menus.screens.onlineclass

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.lifecycle.ViewModelProvider
import com.welmeria.domain.entities.OnlineClass
import com.welmeria.sms.R
import com.welmeria.sms.core.di.Injectable
import com.welmeria.sms.core.di.viewmodel.ViewModelFactory
import com.welmeria.sms.core.extension.toast
import com.welmeria.sms.core.ui.BaseFragment
import javax.inject.Inject

/** A form for a new online class; saving posts it and returns to the list. */
class OnlineClassCreateFragment : BaseFragment(R.layout.fragment_online_class_create), Injectable {

  @Inject
  lateinit var viewModelFactory: ViewModelFactory

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    val viewModel = ViewModelProvider(this, viewModelFactory).get(OnlineClassViewModel::class.java)
    // Reads the text when called; an empty field gives an empty string, so this form never sends a
    // null meetingLink.
    fun field(id: Int) = view.findViewById<EditText>(id).text.toString()

    view.findViewById<Button>(R.id.btnSave).setOnClickListener {
      viewModel.createOnlineClass(
        OnlineClass(
          title = field(R.id.edtTitle),
          description = field(R.id.edtDescription),
          uploadedBy = field(R.id.edtUploadedBy),
          subjectName = field(R.id.edtSubject),
          classDateEnglish = field(R.id.edtDateEnglish),
          classDateNepali = field(R.id.edtDateNepali),
          classTime = field(R.id.edtTime),
          meetingLink = field(R.id.edtMeetingLink),
        )
      )
    }
    viewModel.createStatus.observe(viewLifecycleOwner) {
      // Only an error carries a message, because success holds the created class and loading holds
      // nothing.
      it.message?.let(requireContext()::toast)
      // Returns to the screen below; with an empty back stack nothing happens.
      if (it.isSuccessful) parentFragmentManager.popBackStack()
    }
  }
}
