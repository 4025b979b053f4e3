/*
 * Contract for card items: a product id plus a click callback receiving a position.
 */
package com.zendevia.shopping.view.productcards

interface ProductCardItem {
    val productId: String
    val onItemClick: (position: Int) -> Unit
}
