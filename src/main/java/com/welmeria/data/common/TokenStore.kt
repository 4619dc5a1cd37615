/*
 * Gives read access to the stored role through the app's private shared preferences.
 */
package com.welmeria.data.common

import android.content.Context
import javax.inject.Inject

/**
 * What sign-in stored about the user. Sign-in is not part of this code: it (or, here, the tests
 * and the start command) writes the role under [ROLE] in the [PREFERENCES] preferences.
 */
class TokenStore @Inject constructor(private val context: Context) {

  /**
   * Reads the preferences on every call, so a role written after construction is seen; it is null
   * when nothing is stored.
   */
  fun role(): String? = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getString(ROLE, null)

  companion object {
    const val PREFERENCES = "token_store"
    const val ROLE = "role"
  }
}
