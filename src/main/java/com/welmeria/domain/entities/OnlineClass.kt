/*
 * The same shape is both listed and posted by the server calls; only meetingLink may be null.
 */
package com.welmeria.domain.entities

data class OnlineClass(
  val title: String = "",
  val description: String = "",
  val uploadedBy: String = "",
  val subjectName: String = "",
  /** yyyy-MM-dd */
  val classDateEnglish: String = "",
  val classDateNepali: String = "",
  val classTime: String = "",
  val meetingLink: String? = null,
)
