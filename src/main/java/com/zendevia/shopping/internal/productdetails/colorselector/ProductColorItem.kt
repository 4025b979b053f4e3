/*
 * Immutable description of one color option, holding its image, its selection and availability
 * flags, and the style that supplies its drawables.
 */
package com.zendevia.shopping.internal.productdetails.colorselector

import com.zendevia.common.product.ProductImage
import com.zendevia.common.product.ProductUnitOption

internal data class ProductColorItem(
    val colorOption: ProductUnitOption,
    val image: ProductImage?,
    val isSelected: Boolean,
    val isAvailable: Boolean,
    val themedResources: ColorSelectorStyle,
) {
    companion object {
        val DARK_STYLE = DarkColorSelectorStyle()
        val LIGHT_STYLE = LightColorSelectorStyle()
    }
}
