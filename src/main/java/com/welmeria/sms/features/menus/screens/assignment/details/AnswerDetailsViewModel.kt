/*
 * Backs the assignment answer screens. requestAssignmentAnswer fills a read-only LiveData with the
 * stored answer, and submitAnswer reports through submitStatus. Both start as none, so an early
 * observer sees none before loading.
 */
package com.welmeria.sms.features.menus.screens.assignment.details

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.welmeria.data.api.SchoolApi
import com.welmeria.domain.entities.AssignmentAnswer
import com.welmeria.sms.core.di.viewmodel.Resource
import com.welmeria.sms.core.extension.load
import javax.inject.Inject

/** Loads and submits the answer to an assignment. */
class AnswerDetailsViewModel @Inject constructor(private val api: SchoolApi) : ViewModel() {

  private val assignmentAnswer = MutableLiveData<Resource<AssignmentAnswer>>(Resource.none())
  val submitStatus = MutableLiveData<Resource<AssignmentAnswer>>(Resource.none())

  fun assignmentAnswer(): LiveData<Resource<AssignmentAnswer>> = assignmentAnswer

  /** Succeeds with no data when no answer is stored. */
  fun requestAssignmentAnswer(assignmentId: Long) =
    api.assignmentAnswer(assignmentId).load(assignmentAnswer)

  /**
   * Sends only the id and the text; a success carries the answer that the server returns.
   */
  fun submitAnswer(assignmentId: Long, answer: String) =
    api.submitAnswer(assignmentId, AssignmentAnswer(assignmentId, answer)).load(submitStatus)
}
