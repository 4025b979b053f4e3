package com.zendevia.shopping.internal.productdetails

import androidx.annotation.ColorInt
import androidx.annotation.ColorRes

/**
 * mainTextColor is a resolved colour value, while originalPriceTextColorRes is a resource id.
 */
internal data class ProductDetailsTitleItem(
    override val id: String,
    val productName: String,
    val productPrice: String,
    val originalPrice: String,
    val isLinkButtonVisible: Boolean,
    @ColorInt val mainTextColor: Int,
    @ColorRes val originalPriceTextColorRes: Int,
    val hidePrice: Boolean,
    val discount: String?,
) : ProductDetailsItem
