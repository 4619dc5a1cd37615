/*
 * Describes one reading material by its subject, uploader, class and section, each defaulting to
 * empty.
 */
package com.welmeria.domain.entities

data class ReadingMaterial(
  val title: String = "",
  val subjectName: String = "",
  val uploadedBy: String = "",
  val className: String = "",
  val sectionName: String = "",
)
