/*
 * Follows the chain of started activities from the launch intent, one Robolectric activity at a
 * time. It then walks the last activity's view tree for texts and draws its decor view into a
 * bitmap for the screenshot.
 */
package com.torrovo.ngtc

import android.app.Activity
import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import standin.startManifestProviders

/**
 * The README's start command (not part of the test run): does Android's part in starting the app
 * under Robolectric. The application from the manifest is up, with the manifest's providers; the
 * launcher activity starts, then each activity that it starts in turn. Prints the activity that
 * shows and the texts on its screen, and writes its screenshot to target/screenshot.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RunApp {
    @Test
    fun run() {
        val app = RuntimeEnvironment.getApplication()
        startManifestProviders()
        // Null when the manifest has no launcher activity; then the loop never runs and activity
        // stays unset.
        var intent = app.packageManager.getLaunchIntentForPackage(app.packageName)
        lateinit var activity: Activity
        while (intent != null) {
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(intent.component!!.className) as Class<Activity>
            // setup takes the activity through create, start and resume so it is on screen.
            activity = Robolectric.buildActivity(type, intent).setup().get()
            shadowOf(Looper.getMainLooper()).idle()
            // Starts made through the application are checked before those of the activity itself;
            // each read takes the intent off its queue.
            intent = shadowOf(app).nextStartedActivity ?: shadowOf(activity).nextStartedActivity
        }
        val screen = activity.window.decorView
        println("Showing: " + activity.javaClass.name)
        texts(screen).forEach { println("  " + it) }
        val shot = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        screen.draw(android.graphics.Canvas(shot))
        File("target/screenshot.png").outputStream().use { shot.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: target/screenshot.png")
    }

    /**
     * Collects texts depth first; an invisible view hides its whole subtree.
     */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        // A text view whose text is blank gives its hint instead, and one with neither adds
        // nothing.
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() } ?: view.hint?.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
