/*
 * Shared helpers for the Robolectric tests. They store a role the way sign-in would, wait on the
 * main looper, launch the menu, and read or click views by their shown text. texts and click walk
 * only shown views, so they see what a user would. idleUntil is how every test waits for work done
 * on the stub server's thread.
 */
package com.welmeria.sms

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import com.welmeria.data.common.TokenStore
import com.welmeria.sms.features.menus.MenuActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Stores [role] as sign-in would. */
fun signIn(role: String) {
  // commit writes synchronously, so the role is stored before the next activity reads preferences.
  RuntimeEnvironment.getApplication().getSharedPreferences(TokenStore.PREFERENCES, 0).edit().putString(TokenStore.ROLE, role).commit()
}

/** Runs the main looper until [done] holds, for five seconds at most. */
fun idleUntil(done: () -> Boolean) {
  // 100 rounds of 50 ms give about five seconds. On timeout it returns without failing, which
  // leaves the caller's next assertion to report it.
  repeat(100) {
    shadowOf(Looper.getMainLooper()).idle()
    if (done()) return
    // Sleeping lets background network threads finish before the next looper pass.
    Thread.sleep(50)
  }
}

fun launchMenu(): MenuActivity = Robolectric.buildActivity(MenuActivity::class.java).setup().get()

fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

/** The texts that this view shows, in layout order. */
fun View.texts(): List<String> = when {
  // isShown is false when this view or any ancestor is not visible, so hidden subtrees contribute
  // nothing.
  !isShown -> emptyList()
  // Buttons and edit texts are TextViews, so labels and typed text are included.
  this is TextView -> listOf(text.toString())
  this is ViewGroup -> children.flatMap { it.texts() }.toList()
  else -> emptyList()
}

/** Clicks the shown view that reads [label]. */
fun View.click(label: String) {
  // Searches depth first and takes the first shown TextView whose whole text equals the label. The
  // error lists what was shown, to make a miss easy to read.
  fun View.find(): View? = if (this is TextView && isShown && text.toString() == label) this
    else (this as? ViewGroup)?.children?.firstNotNullOfOrNull { it.find() }
  (find() ?: throw AssertionError("No \"$label\" in ${texts()}")).performClick()
}
