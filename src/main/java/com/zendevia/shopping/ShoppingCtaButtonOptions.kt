/*
 * Holds immutable styling options for a shopping call-to-action button; every field has a default,
 * so callers pass only the values they want to change.
 */
package com.zendevia.shopping

import android.graphics.Typeface
import androidx.annotation.ColorInt

data class ShoppingCtaButtonOptions(
    val text: Text = Text.ADD_TO_CART,
    val backgroundColor: Int? = null,
    val textColor: Int? = null,
    val fontSize: Float? = null,
    val typeface: Typeface? = null,
    @ColorInt val loaderColor: Int = DEFAULT_LOADER_COLOR,
) {
    enum class Text {
        ADD_TO_CART,
        SHOP_NOW,
        NONE,
    }

    companion object {
        /**
         * The hex literal is larger than Int.MAX_VALUE, so Kotlin types it as Long; toInt() keeps
         * the low 32 bits as a negative ARGB Int.
         */
        const val DEFAULT_LOADER_COLOR = 0xFFF84D5F.toInt()
    }
}
