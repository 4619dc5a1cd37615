/*
 * Shows a document by its address in a custom tab launched from the given activity.
 */
package com.welmeria.sms.core.utils

import android.app.Activity
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent

object CustomTabActivityUtils {
  /** Opens [url] in a custom tab; the tab's bar shows the page's own title, not [title]. */
  fun openDocument(activity: Activity, title: String, url: String) =
    CustomTabsIntent.Builder().setShowTitle(true).build().launchUrl(activity, Uri.parse(url))
}
