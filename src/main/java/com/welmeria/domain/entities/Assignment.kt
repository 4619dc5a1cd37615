/*
 * Serializable models for an assignment and a student's answer, so screens can pass them in
 * fragment argument bundles.
 */
package com.welmeria.domain.entities

import java.io.Serializable

data class Assignment(
  val id: Long = 0,
  val title: String? = null,
  val description: String? = null,
  val subject: String? = null,
  /** yyyy-MM-dd */
  val deadline: String? = null,
  val status: AssignmentStatus? = null,
  val contents: List<AssignmentContent>? = null,
) : Serializable

/** What the student may do with an assignment, such as "submit" or "resubmit". */
data class AssignmentStatus(val status: String? = null) : Serializable

/** An attachment: its file type (such as "pdf") and address. */
data class AssignmentContent(val type: String? = null, val file: String = "") : Serializable

/**
 * subjectName is mutable and defaults to empty; submitAnswer builds answers without it, so it is
 * sent as an empty string.
 */
data class AssignmentAnswer(
  val assignmentId: Long = 0,
  val answer: String = "",
  var subjectName: String = "",
) : Serializable
