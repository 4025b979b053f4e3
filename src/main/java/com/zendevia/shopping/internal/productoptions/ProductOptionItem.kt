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
     * Shared style instances: dark is the default, light is the alternate.
     */
    companion object {
        @JvmField
        internal val defaultFormatter = DarkOptionStyle()

        @JvmField
        internal val alternateFormatter = LightOptionStyle()
    }
}
