package com.zendevia.shopping.internal.products

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

internal class ProductStateCollector(host: ProductsFragment) {

    private val host: ProductsFragment = host

    suspend fun collect() {
        val vm: ProductsViewModel = host.viewModel
        val flow: StateFlow<ProductsState> = vm.productsFlow
        val collector: FlowCollector<ProductsState> = ProductListCollector(host)
        // StateFlow.collect never completes, so this suspends until the calling coroutine is
        // cancelled.
        flow.collect(collector)
    }

}
