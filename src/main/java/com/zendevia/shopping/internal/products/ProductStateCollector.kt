/*
 * Suspends while the view model's products flow feeds ProductListCollector.
 */
package com.zendevia.shopping.internal.products

internal class ProductStateCollector(private val host: ProductsFragment) {

    suspend fun collect() {
        host.viewModel.productsFlow.collect(ProductListCollector(host))
    }

}
