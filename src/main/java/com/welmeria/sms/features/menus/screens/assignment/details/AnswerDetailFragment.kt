/*
 * Displays one AssignmentAnswer passed in its arguments, so the answer survives recreation
 * together with the fragment.
 */
package com.welmeria.sms.features.menus.screens.assignment.details

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.welmeria.domain.entities.AssignmentAnswer
import com.welmeria.sms.R
import com.welmeria.sms.core.ui.BaseFragment

/** Shows a submitted answer with its subject. */
class AnswerDetailFragment : BaseFragment(R.layout.fragment_answer_detail) {

  companion object {
    private const val ARG_ANSWER = "ARG_ANSWER"

    /**
     * Use this to build the fragment, because the fragment manager saves and restores arguments
     * but not constructor parameters.
     */
    fun instance(answer: AssignmentAnswer): Fragment = AnswerDetailFragment().apply {
      arguments = Bundle().apply { putSerializable(ARG_ANSWER, answer) }
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Throws if the fragment was not made by instance, because the arguments or the answer are
    // then missing.
    val answer = requireArguments().getSerializable(ARG_ANSWER) as AssignmentAnswer
    view.findViewById<TextView>(R.id.answerSubject).text = answer.subjectName
    view.findViewById<TextView>(R.id.answerText).text = answer.answer
  }
}
