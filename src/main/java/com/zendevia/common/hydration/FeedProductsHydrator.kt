package com.zendevia.common.hydration

import com.zendevia.common.product.Product

/**
 * Lets the host alter products before a feed shows them.
 */
interface FeedProductsHydrator {
    suspend fun hydrateProducts(products: List<Product>): List<Product>
}
