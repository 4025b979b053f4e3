/*
 * Renders product HTML into a Spanned on the IO dispatcher so that HtmlImageGetter's blocking
 * image fetches stay off the caller's thread. Empty HTML returns null.
 */
package com.zendevia.shopping.internal.utils

import android.content.Context
import android.text.Spanned
import androidx.core.text.HtmlCompat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ProductUtils(private val context: Context) {
    suspend fun parse(
        html: String,
        placeholderRes: Int,
        width: Int?,
    ): Spanned? {
        if (html.isEmpty()) return null
        return withContext(Dispatchers.IO) {
            HtmlCompat.fromHtml(
                html, HtmlCompat.FROM_HTML_MODE_COMPACT,
                HtmlImageGetter(context, placeholderRes, width ?: 500), null
            )
        }
    }
}
