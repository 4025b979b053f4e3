/*
 * Tests the Firework URL image loader with real file URLs under Robolectric's native graphics.
 * Every test loads into one ImageView with a config whose placeholder is black and whose error
 * drawable is white, counting the completion and failure callbacks. The placeholder shows as soon
 * as load is called, and the result arrives later through the main looper, which awaitResult
 * drives.
 */
package com.zendevia.imageloading.firework

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.widget.ImageView
import com.zendevia.imageloading.ImageLoaderConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class UrlImageLoaderTest {

    private val context = RuntimeEnvironment.getApplication()
    private val loader = FireworkImageLoaderFactory.createInstance(context)
    private val imageView = ImageView(context)
    private var completed = 0
    private var failed = 0
    private val config = ImageLoaderConfig.Builder()
        .placeholder(android.R.color.black)
        .error(android.R.color.white)
        .onLoadCompleted { completed++ }
        .onLoadFailed { failed++ }
        .build()

    /**
     * Writes a 4×3 PNG to a temp file and returns its file URI, so a decoded width of 4 shows the
     * real image arrived.
     */
    private fun pngUrl(): String {
        val file = File.createTempFile("image", ".png")
        file.outputStream().use {
            Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        return file.toURI().toString()
    }

    /**
     * Polls for up to 5 seconds, idling the main looper each round so results the loader posts to
     * it are delivered, and stops once either callback has fired.
     */
    private fun awaitResult() {
        val deadline = System.currentTimeMillis() + 5_000
        while (completed + failed == 0 && System.currentTimeMillis() < deadline) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun `a file image is decoded into the view`() {
        loader.load(pngUrl(), imageView, config)
        // The placeholder is set during the load call itself, before any decoding.
        assertEquals(Color.BLACK, (imageView.drawable as ColorDrawable).color)

        awaitResult()

        assertEquals(1, completed)
        assertEquals(4, (imageView.drawable as BitmapDrawable).bitmap.width)
    }

    @Test
    fun `a missing file shows the error drawable`() {
        loader.load("file:///no/such/image.png", imageView, config)

        awaitResult()

        assertEquals(1, failed)
        assertEquals(Color.WHITE, (imageView.drawable as ColorDrawable).color)
    }

    @Test
    fun `a view re-bound to another url gets only the latest image`() {
        loader.load("file:///no/such/image.png", imageView, config)
        // The second load on the same view should replace the first, so the failing missing-file
        // load must never report.
        loader.load(pngUrl(), imageView, config)

        awaitResult()
        // The extra wait and idle give a late result from the first load time to show up if it
        // were delivered.
        Thread.sleep(100)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(0, failed)
        assertTrue(imageView.drawable is BitmapDrawable)
        assertFalse(completed > 1)
    }
}
