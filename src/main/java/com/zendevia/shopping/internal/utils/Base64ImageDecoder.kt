/*
 * Decodes base64 image text to a Bitmap, or null if the bytes are not an image.
 */
package com.zendevia.shopping.internal.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64

class Base64ImageDecoder {

    fun decodeBase64Image(base64String: String): Bitmap? {
        // A data URI header before the first comma is dropped; with no comma the whole string is
        // decoded.
        val imageBytes = Base64.decode(
            base64String.substringAfter(","), Base64.DEFAULT
        )
        return BitmapFactory.decodeByteArray(
            imageBytes, 0, imageBytes.size
        )
    }
}
