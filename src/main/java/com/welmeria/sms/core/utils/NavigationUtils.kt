/*
 * Lets callers check an intent before starting it; on Android 11 and later, the manifest's package
 * visibility rules also affect the result.
 */
package com.welmeria.sms.core.utils

import android.content.Context
import android.content.Intent

object NavigationUtils {
  /** True when some installed activity can handle [intent]. */
  fun canResolveIntent(context: Context, intent: Intent): Boolean =
    context.packageManager.queryIntentActivities(intent, 0).isNotEmpty()
}
