package com.zendevia.shopping.example

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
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
 * Runs what the main looper has due, letting animations and loaders finish.
 */
internal fun settle(millis: Long = 1_000) {
    repeat(5) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis / 5))
        Thread.sleep(20)
    }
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
