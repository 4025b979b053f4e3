package com.zendevia.shopping

/**
 * Null keeps the default radius; no range check is applied here.
 */
data class ProductCardIconConfiguration(
    /**
     * Corner radius for the product card icon
     */
    val cornerRadius: Int? = null,
)
