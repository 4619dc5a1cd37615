/*
 * Hosts the menu and the screens it opens. Each menu button replaces main_content with a fragment
 * on the back stack. A back stack listener hides the menu while any screen is shown and shows it
 * again when the stack empties. Change password opens its own activity instead of a fragment.
 */
package com.welmeria.sms.features.menus

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.welmeria.sms.R
import com.welmeria.sms.features.menus.screens.attendance.teacher.create.AttendanceCreateFragment
import com.welmeria.sms.features.menus.screens.changePassword.ChangePasswordActivity
import com.welmeria.sms.features.menus.screens.onlineclass.OnlineClassFragment

/** The start screen: a menu whose screens open in main_content, Back returning to the menu. */
class MenuActivity : AppCompatActivity(R.layout.activity_menu) {

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    val menu = findViewById<View>(R.id.menu)
    supportFragmentManager.addOnBackStackChangedListener {
      menu.visibility = if (supportFragmentManager.backStackEntryCount == 0) View.VISIBLE else View.GONE
    }
    findViewById<Button>(R.id.onlineClassesBtn).setOnClickListener { open(OnlineClassFragment()) }
    findViewById<Button>(R.id.attendanceBtn).setOnClickListener { open(AttendanceCreateFragment()) }
    findViewById<Button>(R.id.changePasswordBtn).setOnClickListener {
      startActivity(Intent(this, ChangePasswordActivity::class.java))
    }
  }

  /**
   * addToBackStack makes Back pop the screen, and the listener then shows the menu again.
   */
  fun open(fragment: Fragment) {
    supportFragmentManager.beginTransaction().replace(R.id.main_content, fragment).addToBackStack(null).commit()
  }

  override fun onSupportNavigateUp(): Boolean {
    // Up behaves like Back, so it pops the open screen before it would leave the activity.
    onBackPressed()
    return true
  }
}
