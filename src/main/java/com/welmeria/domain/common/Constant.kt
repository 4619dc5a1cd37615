/*
 * Holds the date display patterns that callers pass to FormatterUtil.formatDate.
 */
package com.welmeria.domain.common

object Constant {
  enum class Date(val pattern: String) {
    DATE_MMM_DD_YYYY("MMM dd, yyyy"),
  }
}
