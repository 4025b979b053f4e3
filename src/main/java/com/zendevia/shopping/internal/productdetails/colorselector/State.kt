/*
 * Input for bindState: label color resource ids, the selected color's text, and the list items.
 */
package com.zendevia.shopping.internal.productdetails.colorselector

import androidx.annotation.ColorRes

internal data class State(
    @ColorRes val titleColor: Int,
    @ColorRes val subTitleColor: Int,
    val selectedColor: String,
    val items: List<ProductColorItem>
)
