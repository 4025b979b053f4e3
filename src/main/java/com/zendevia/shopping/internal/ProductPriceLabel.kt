/*
 * Carries price texts for display; any of the three may be null.
 */
package com.zendevia.shopping.internal

internal data class ProductPriceLabel(
    val price: String?,
    val originalPrice: String?,
    val discount: String?,
)
