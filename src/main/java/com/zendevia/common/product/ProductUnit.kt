package com.zendevia.common.product

/**
 * One variant of a product: its price, link, availability and option values.
 */
data class ProductUnit(
    val id: String?,
    val internalId: String,
    val name: String,
    val price: Money,
    val originalPrice: Money? = null,
    val url: String? = null,
    val isAvailable: Boolean? = null,
    val options: List<ProductUnitOption> = emptyList(),
    val image: ProductImage? = null,
)
