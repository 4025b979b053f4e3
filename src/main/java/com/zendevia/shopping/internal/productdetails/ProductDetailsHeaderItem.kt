/*
 * Header row holding product images, the index of the shown image, the theme, and an optional
 * key-moment click callback next to the hasKeyMoment flag.
 */
package com.zendevia.shopping.internal.productdetails

import com.zendevia.common.product.ProductImage
import com.zendevia.shopping.ShoppingTheme

internal data class ProductDetailsHeaderItem(
    override val id: String,
    val productImages: List<ProductImage>,
    val imagePosition: Int,
    val theme: ShoppingTheme,
    val hasKeyMoment: Boolean,
    val onKeyMomentClicked: (() -> Unit)?,
) : ProductDetailsItem
