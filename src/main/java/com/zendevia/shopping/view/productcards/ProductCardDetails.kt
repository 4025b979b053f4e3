/*
 * Immutable card data for one product; image URL, price and original price are nullable, while
 * title and description are required.
 */
package com.zendevia.shopping.view.productcards

data class ProductCardDetails(
    val productId: String,
    val unitId: String,
    val units: List<UnitDetails>,
    val productImageUrl: String?,
    val productTitle: String,
    val price: Price?,
    val originalPrice: Price?,
    val description: String,
    val isAvailable: Boolean
)
