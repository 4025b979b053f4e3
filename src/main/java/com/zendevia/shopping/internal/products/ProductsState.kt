/*
 * Immutable snapshot of the list items the products screen renders.
 */
package com.zendevia.shopping.internal.products

internal data class ProductsState(
    val productsItems: List<ProductListItem>,
)
