/*
 * List row for one product attribute with its texts, availability and theme colors; the companion
 * holds one dark and one light colors instance, created once and shared.
 */
package com.zendevia.shopping.internal.productdetails

import com.zendevia.shopping.internal.ProductAttribute

internal data class ProductDetailsAttributeItem(
    override val id: String,
    val attribute: ProductAttribute,
    val title: String,
    val subTitle: String,
    val isAvailable: Boolean,
    val themedResources: ThemeColors
) : ProductDetailsItem {

    companion object {
        @JvmField
        val darkThemeColors = DarkThemeColors()

        @JvmField
        val lightThemeColors = LightThemeColors()
    }
}
