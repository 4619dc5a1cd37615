/*
 * Drives the menu activity: a menu entry opens its fragment in the main content area and hides the
 * menu. Back removes the fragment and shows the menu again. The change-password entry starts a
 * separate activity rather than a fragment.
 */
package com.welmeria.sms

import android.view.View
import com.welmeria.sms.features.menus.screens.changePassword.ChangePasswordActivity
import com.welmeria.sms.features.menus.screens.onlineclass.OnlineClassFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MenuActivityTest {
  @Test
  fun menuOpensScreensAndBackReturns() {
    val activity = launchMenu()
    activity.window.decorView.click("Online classes")
    idleUntil { activity.supportFragmentManager.findFragmentById(R.id.main_content) != null }
    assertTrue(activity.supportFragmentManager.findFragmentById(R.id.main_content) is OnlineClassFragment)
    // While a fragment is open, the menu view is GONE rather than merely hidden.
    assertEquals(View.GONE, activity.findViewById<View>(R.id.menu).visibility)

    activity.onBackPressed()
    // The wait runs until the fragment transaction removing the screen has executed.
    idleUntil { activity.supportFragmentManager.findFragmentById(R.id.main_content) == null }
    assertNull(activity.supportFragmentManager.findFragmentById(R.id.main_content))
    assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.menu).visibility)

    activity.window.decorView.click("Change password")
    // The shadow records the started intent, so the activity is never actually launched.
    assertEquals(ChangePasswordActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
  }
}
