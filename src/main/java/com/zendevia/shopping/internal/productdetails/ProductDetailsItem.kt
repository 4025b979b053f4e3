package com.zendevia.shopping.internal.productdetails

/**
 * One row of the product details list; [id] is what the diff callback matches items by.
 */
internal interface ProductDetailsItem {
    val id: String
}
