/*
 * Turns a color swatch click into a selectAttributeOption call on the fragment's shared shopping
 * view model, passing the color option's name and value.
 */
package com.zendevia.shopping.internal.productdetails

import com.zendevia.shopping.internal.productdetails.colorselector.ProductColorItem

internal class ColorClickFunction constructor(private val fragment: ProductDetailsFragment
) : (ProductColorItem) -> Unit {
    override fun invoke(colorItem: ProductColorItem) {
        // Update the selected option state
        if (colorItem.image != null) {
            // Color items without an image are ignored, so clicking them leaves the selection
            // unchanged.
            fragment.viewModelLazy.value.shoppingSharedViewModel.selectAttributeOption(
                colorItem.colorOption.name,
                colorItem.colorOption.value
            )
        }

    }
}
