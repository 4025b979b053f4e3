package com.zendevia.shopping.internal.productdetails

import androidx.annotation.ColorRes

/**
 * mainTextColor and originalPriceTextColorRes are both resource ids, resolved when bound.
 */
internal data class ProductDetailsTitleItem(
    override val id: String,
    val productName: String,
    val productPrice: String,
    val originalPrice: String,
    val isLinkButtonVisible: Boolean,
    @ColorRes val mainTextColor: Int,
    @ColorRes val originalPriceTextColorRes: Int,
    val hidePrice: Boolean,
    val discount: String?,
) : ProductDetailsItem
