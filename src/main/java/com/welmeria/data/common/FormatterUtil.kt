/*
 * Converts server dates to display text by parsing as yyyy-MM-dd and formatting with the caller's
 * pattern, both in Locale.US so month names stay English.
 */
package com.welmeria.data.common

import java.text.SimpleDateFormat
import java.util.Locale

object FormatterUtil {
  /** Formats a server date (yyyy-MM-dd) with [pattern]; a missing or unreadable date gives "". */
  fun formatDate(date: String?, pattern: String): String {
    // A new SimpleDateFormat is made on each call because the class keeps mutable parsing state
    // between uses.
    val parsed = date?.let { runCatching { SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(it) }.getOrNull() }
    return parsed?.let { SimpleDateFormat(pattern, Locale.US).format(it) } ?: ""
  }
}
