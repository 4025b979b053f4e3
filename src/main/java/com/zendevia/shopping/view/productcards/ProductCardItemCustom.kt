/*
 * Card item wrapping one ProductCardDetails; data class equality also compares the onItemClick
 * lambda.
 */
package com.zendevia.shopping.view.productcards

data class ProductCardItemCustom(
    val productCardDetails: ProductCardDetails,
    override val onItemClick: (position: Int) -> Unit
) : ProductCardItem {
    /**
     * Computed on each read, so it always matches the wrapped details.
     */
    override val productId: String
        get() = productCardDetails.productId
}
