/*
 * Snapshot for the options screen: a title and the rows to show.
 */
package com.zendevia.shopping.internal.productoptions

internal data class ProductOptionsState(
    val title: String,
    val items: List<ProductOptionItem>
)
