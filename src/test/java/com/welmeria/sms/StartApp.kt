/*
 * Runs the whole app under Robolectric against the stub server, with no device. It signs in with
 * the role system property and optionally clicks the menu entry named by the open property. It
 * then prints every shown text, one per line, and saves a screenshot of the window.
 */
package com.welmeria.sms

import android.graphics.Bitmap
import android.graphics.Canvas
import com.welmeria.server.StubSchoolServer
import java.io.FileOutputStream
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** The README's start command: the app against the stub server, signed in as -Drole, opening -Dopen. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
  @Test
  fun start() {
    val server = StubSchoolServer().start()
    // Without -Drole, the app starts as a student.
    signIn(System.getProperty("role") ?: "student")
    val screen = launchMenu().window.decorView
    // After clicking the entry, it waits until no loading text is shown.
    System.getProperty("open")?.let { screen.click(it); idleUntil { "Loading…" !in screen.texts() } }
    println(screen.texts().joinToString("\n"))
    // NATIVE graphics mode makes draw render real pixels into the bitmap.
    val picture = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
    screen.draw(Canvas(picture))
    // The path is relative to the working directory, and FileOutputStream throws if the target
    // folder does not exist. PNG is lossless, so the quality value of 100 has no effect.
    FileOutputStream("target/start.png").use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }
    server.stop()
  }
}
