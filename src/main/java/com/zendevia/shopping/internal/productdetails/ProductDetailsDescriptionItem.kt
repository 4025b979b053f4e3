/*
 * Product details list row holding the description text, color resource ids for its title and body
 * text, and the theme.
 */
package com.zendevia.shopping.internal.productdetails

import androidx.annotation.ColorRes
import com.zendevia.shopping.ShoppingTheme

internal data class ProductDetailsDescriptionItem(
    override val id: String,
    val description: String,
    @ColorRes val titleTextColorRes: Int,
    @ColorRes val textColorRes: Int,
    val theme: ShoppingTheme,
) : ProductDetailsItem
