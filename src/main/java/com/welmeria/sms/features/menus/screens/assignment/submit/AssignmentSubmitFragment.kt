/*
 * Shows the answer form for one assignment and sends the text through AnswerDetailsViewModel. The
 * arguments carry the Assignment and, for a resubmission, the previous answer, which prefills the
 * field. The view model lives as long as the fragment, so submitStatus keeps its last value across
 * view recreation, and a new view's observer receives that value at once.
 */
package com.welmeria.sms.features.menus.screens.assignment.submit

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.welmeria.domain.entities.Assignment
import com.welmeria.domain.entities.AssignmentAnswer
import com.welmeria.sms.R
import com.welmeria.sms.core.di.Injectable
import com.welmeria.sms.core.di.viewmodel.ViewModelFactory
import com.welmeria.sms.core.extension.toast
import com.welmeria.sms.core.ui.BaseFragment
import com.welmeria.sms.features.menus.screens.assignment.details.AnswerDetailsViewModel
import javax.inject.Inject

/** The answer form of an assignment, filled with the previous answer on a resubmission. */
class AssignmentSubmitFragment : BaseFragment(R.layout.fragment_assignment_submit), Injectable {

  @Inject
  lateinit var viewModelFactory: ViewModelFactory

  companion object {
    private const val ARG_ASSIGNMENT = "ARG_ASSIGNMENT"
    private const val ARG_ANSWER = "ARG_ANSWER"

    /**
     * assignment is nullable here, but onViewCreated casts it to non-null, so a caller must pass
     * one; answer may be null.
     */
    fun instance(assignment: Assignment?, answer: AssignmentAnswer? = null): Fragment = AssignmentSubmitFragment().apply {
      arguments = Bundle().apply {
        putSerializable(ARG_ASSIGNMENT, assignment)
        putSerializable(ARG_ANSWER, answer)
      }
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Scoped to this fragment, so it is a different instance from any other screen's
    // AnswerDetailsViewModel.
    val viewModel = ViewModelProvider(this, viewModelFactory).get(AnswerDetailsViewModel::class.java)
    val assignment = requireArguments().getSerializable(ARG_ASSIGNMENT) as Assignment
    val edtAnswer = view.findViewById<EditText>(R.id.edtAnswer)
    (requireArguments().getSerializable(ARG_ANSWER) as AssignmentAnswer?)?.let { edtAnswer.setText(it.answer) }

    view.findViewById<Button>(R.id.btnSubmit).setOnClickListener {
      // The text is sent as typed, even when empty, and every tap starts a new request.
      viewModel.submitAnswer(assignment.id, edtAnswer.text.toString())
    }
    viewModel.submitStatus.observe(viewLifecycleOwner) {
      // Loading and none are ignored; only the two end states raise a toast.
      if (it.isSuccessful) requireContext().toast("Answer submitted")
      if (it.hasError()) requireContext().toast(it.message)
    }
  }
}
