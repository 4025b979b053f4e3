package com.zendevia.shopping.internal.productoptions

import com.zendevia.shopping.internal.ProductAttribute

/**
 * One selectable value of a product attribute, with the style resources used to draw it.
 */
internal data class ProductOptionItem(
    val attribute: ProductAttribute,
    val value: String,
    val isSelected: Boolean,
    val isAvailable: Boolean,
    val themedResources: OptionStyle
) {
    /**
     * Shared style instances, one for the dark theme and one for the light.
     */
    companion object {
        @JvmField
        internal val darkStyle = DarkOptionStyle()

        @JvmField
        internal val lightStyle = LightOptionStyle()
    }
}
