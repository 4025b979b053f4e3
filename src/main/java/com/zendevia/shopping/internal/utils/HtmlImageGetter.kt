/*
 * Supplies drawables for Html image tags, turning each source into a network image, a base64 image
 * or a placeholder, then scaling it to fit maxWidth. getDrawable picks the loader from the source
 * text and falls back to the placeholder on any failure. loadRemoteBitmap fetches the URL twice,
 * first to read bounds and then to decode with a power-of-two sample size. The network reads block
 * the calling thread.
 */
package com.zendevia.shopping.internal.utils

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.Html
import android.util.Patterns
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import java.net.HttpURLConnection
import java.net.URL

internal class HtmlImageGetter(
    private val context: Context,
    @param:DrawableRes private val placeholderRes: Int,
    private val maxWidth: Int,
) : Html.ImageGetter {

    /**
     * The height target is maxWidth, and loadRemoteBitmap sets the width target to maxWidth as
     * well, so downsampling aims at a maxWidth square.
     */
    private val sizeHolder by lazy {
        ImageSize().apply { height = maxWidth }
    }

    private val bitmapDecoder by lazy {
        Base64ImageDecoder()
    }

    override fun getDrawable(source: String?): Drawable {
        var drawable = ContextCompat.getDrawable(context, placeholderRes)!!
        drawable.setBounds(0, 0, 100, 100)

        // Null sources and sources under 10 characters keep the placeholder.
        if (!source.isNullOrEmpty() && source.length >= 10) {
            drawable = try {
                when {
                    source.contains("https://") && Patterns.WEB_URL.matcher(source)
                        .matches() -> loadRemoteBitmap(source)

                    // Only strings longer than 200 characters that contain base64 are decoded; a
                    // null Bitmap keeps the placeholder.
                    source.contains("base64") && source.length > 200 -> {
                        val bitmap = bitmapDecoder.decodeBase64Image(source)
                        bitmap?.let {
                            BitmapDrawable(
                                context.resources, it
                            )
                        }
                    }

                    else -> null

                }
            } catch (_: Exception) {
                // Any download or decode exception, or an image that fails to decode, falls back to
                // the placeholder.
                null
            } ?: drawable
        }

        val width = drawable.intrinsicWidth
        var height = drawable.intrinsicHeight

        // Only images wider than maxWidth are scaled, keeping the aspect ratio: 1000 by 500 with
        // maxWidth 500 gives ratio 2.0 and bounds of 500 by 250.
        val adjustedWidth = if (width > maxWidth && height > 0 && width > 0) {
            val aspectRatio = width / height.toFloat()
            height = (maxWidth / aspectRatio).toInt()
            maxWidth
        } else width

        drawable.setBounds(0, 0, adjustedWidth, height)
        return drawable
    }

    fun loadRemoteBitmap(url: String): BitmapDrawable? {
        val size = sizeHolder
        size.width = maxWidth
        val targetWidth = size.width
        val targetHeight = size.height

        // First pass reads only the image bounds to pick a sample size.
        val options = BitmapFactory.Options().apply {
            inJustDecodeBounds = true
        }

        val metaConnection = URL(url).openConnection() as HttpURLConnection
        try {
            metaConnection.connect()
            metaConnection.inputStream.use { BitmapFactory.decodeStream(it, null, options) }
        } finally {
            metaConnection.disconnect()
        }

        val sourceHeight = options.outHeight
        val sourceWidth = options.outWidth
        var sampleSize = 1

        // The sample size doubles while half the source still meets both targets. For a 2000 by
        // 1600 source and a 500 target, the halves are 1000 and 800. At 1, 1000≥500 and 800≥500,
        // so the size becomes 2. At 2, 400<500, so the loop stops with a sample size of 2.
        if (sourceHeight > targetHeight || sourceWidth > targetWidth) {
            val halfHeight = sourceHeight / 2
            val halfWidth = sourceWidth / 2
            while (halfHeight / sampleSize >= targetHeight && halfWidth / sampleSize >= targetWidth) {
                sampleSize *= 2
            }
        }

        options.inSampleSize = sampleSize
        options.inJustDecodeBounds = false

        // A second connection is opened because the bounds pass consumed the first stream.
        val dataConnection = URL(url).openConnection() as HttpURLConnection
        val decodedBitmap = try {
            dataConnection.connect()
            dataConnection.inputStream.use { BitmapFactory.decodeStream(it, null, options) }
        } finally {
            dataConnection.disconnect()
        }

        return decodedBitmap?.let { BitmapDrawable(context.resources, it) }
    }
}
