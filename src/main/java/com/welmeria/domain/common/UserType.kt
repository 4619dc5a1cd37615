/*
 * Maps each role to the string that TokenStore.role() returns for it.
 */
package com.welmeria.domain.common

/** The roles that sign-in stores, by their stored value. */
enum class UserType(val value: String) {
  STUDENT("student"),
  TEACHER("teacher"),
  ADMIN("admin"),
}
