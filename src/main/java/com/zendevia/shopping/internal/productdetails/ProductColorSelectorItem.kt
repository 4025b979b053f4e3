/*
 * Immutable product details list row holding a color selector's view state and a divider color.
 */
package com.zendevia.shopping.internal.productdetails

import com.zendevia.shopping.internal.productdetails.colorselector.State as ProductColorSelectorState

internal data class ProductColorSelectorItem(
    override val id: String,
    val dividerColor: Int,
    val viewState: ProductColorSelectorState,
) : ProductDetailsItem
