package com.zendevia.imageloading.firework

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.os.Handler
import android.os.Looper
import android.widget.ImageView
import com.zendevia.imageloading.ImageLoader
import com.zendevia.imageloading.ImageLoaderConfig
import java.net.URL
import java.util.WeakHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future

/**
 * Reads http, https and file URLs on a small background pool, decodes them with [BitmapFactory]
 * and sets the result on the view on the main thread. [load] must be called on the main thread.
 */
internal class UrlImageLoader(private val resources: Resources) : ImageLoader {

    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * The pending request of each view. Only the latest one may set its result, so a view
     * re-bound to another URL never gets the older image. Used on the main thread only.
     */
    private val requests = WeakHashMap<ImageView, Future<*>>()

    override fun load(url: String, imageView: ImageView, config: ImageLoaderConfig) {
        requests.remove(imageView)?.cancel(true)
        if (config.placeholder != 0) {
            imageView.setImageResource(config.placeholder)
        } else {
            imageView.setImageDrawable(null)
        }
        val targetWidth = imageView.width
        val targetHeight = imageView.height
        lateinit var request: Future<*>
        request = executor.submit {
            // Malformed URLs, unreachable hosts, missing files and HTTP errors all count as a
            // failed load, as does data BitmapFactory cannot decode.
            val bitmap = try {
                decode(url, targetWidth, targetHeight)
            } catch (_: Exception) {
                null
            }
            mainHandler.post {
                if (requests[imageView] !== request) return@post
                requests.remove(imageView)
                if (bitmap != null) {
                    imageView.setImageDrawable(BitmapDrawable(resources, bitmap))
                    config.onLoadCompleted?.invoke()
                } else {
                    val fallback = if (config.error != 0) config.error else config.placeholder
                    if (fallback != 0) imageView.setImageResource(fallback)
                    config.onLoadFailed?.invoke()
                }
            }
        }
        requests[imageView] = request
    }

    /**
     * Decodes the image at [url], subsampled by the largest power of two that keeps both sides at
     * or above the target size. A target side of 0 (a view not laid out yet) decodes full size.
     */
    private fun decode(url: String, targetWidth: Int, targetHeight: Int): Bitmap? {
        val connection = URL(url).openConnection().apply {
            connectTimeout = TIMEOUT_MILLIS
            readTimeout = TIMEOUT_MILLIS
        }
        val bytes = connection.getInputStream().use { it.readBytes() }
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeByteArray(bytes, 0, bytes.size, options)
        var sampleSize = 1
        if (targetWidth > 0 && targetHeight > 0) {
            while (options.outWidth / (sampleSize * 2) >= targetWidth &&
                options.outHeight / (sampleSize * 2) >= targetHeight
            ) {
                sampleSize *= 2
            }
        }
        options.inSampleSize = sampleSize
        options.inJustDecodeBounds = false
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.size, options)
    }

    private companion object {
        const val TIMEOUT_MILLIS = 15_000
        const val THREAD_COUNT = 3

        /** Shared by every loader; daemon threads so an idle pool never keeps the process up. */
        val executor: ExecutorService = Executors.newFixedThreadPool(THREAD_COUNT) { runnable ->
            Thread(runnable, "image-loader").apply { isDaemon = true }
        }
    }
}
