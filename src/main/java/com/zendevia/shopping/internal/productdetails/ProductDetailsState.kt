/*
 * Screen state holding the complete list of product detail rows.
 */
package com.zendevia.shopping.internal.productdetails

internal data class ProductDetailsState(val items: List<ProductDetailsItem>)
