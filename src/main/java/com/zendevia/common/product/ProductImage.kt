package com.zendevia.common.product

import java.util.UUID

/**
 * A product image. [units] names the variants that use it; each new image gets its own [id].
 */
data class ProductImage(
    val url: String,
    val position: Int?,
    val units: List<ProductImageUnit> = emptyList(),
    val id: String = UUID.randomUUID().toString(),
)

/**
 * Binds an image to the variant with internal id [unitId].
 */
data class ProductImageUnit(val unitId: String)
