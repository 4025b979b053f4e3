package com.zendevia.shopping.example

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * Starts the example host and lets the sheet settle.
 */
internal fun launchExample(): ExampleActivity {
    ExampleLog.lines.clear()
    val activity = Robolectric.buildActivity(ExampleActivity::class.java).setup().get()
    settle()
    return activity
}

/**
 * Runs what the main looper has due, letting animations and loaders finish: after each step of
 * main-looper time it waits until no coroutine or image-loader thread is still working.
 */
internal fun settle(millis: Long = 1_000) {
    val looper = shadowOf(Looper.getMainLooper())
    repeat(5) {
        looper.idleFor(Duration.ofMillis(millis / 5))
        val deadline = System.currentTimeMillis() + 10_000
        var quiet = 0
        while (quiet < 3 && System.currentTimeMillis() < deadline) {
            Thread.sleep(5)
            looper.idle()
            val busy = Thread.getAllStackTraces().keys.any {
                (it.name.startsWith("DefaultDispatcher-worker") || it.name.startsWith("image-loader")) &&
                    it.state == Thread.State.RUNNABLE
            }
            quiet = if (busy || !looper.isIdle) 0 else quiet + 1
        }
    }
}

/** Taps [view] and lets what it starts settle. */
internal fun tap(view: View) {
    view.performClick()
    settle()
}

/**
 * `mvn -B test -Dtest=ExampleRun`: shows the example and writes target/example-sheet.png, then hides
 * the sheet and writes target/example-cards.png (the product cards over the video).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ExampleRun {
    @Test
    fun showsTheProductList() {
        val activity = launchExample()
        val root = activity.window.decorView
        fun screenshot(file: String) {
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            File(file).outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        screenshot("target/example-sheet.png")
        println("example: screenshot target/example-sheet.png; the listeners received ${ExampleLog.lines}")
        activity.overlay.hide()
        settle(1_500)
        screenshot("target/example-cards.png")
        println("example: the product cards, target/example-cards.png; the listeners received ${ExampleLog.lines}")
        activity.overlay.destroy()
        settle()
    }
}
