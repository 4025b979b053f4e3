package com.zendevia.common.tracking

/**
 * One purchased item, as reported through trackPurchase.
 */
data class ProductItem(
    val productId: String,
    val unitId: String? = null,
    val price: Double? = null,
    val quantity: Int? = null,
)
