package com.zendevia.shopping.internal.productdetails

internal class ProductDetailsStateCollector(private val viewModel: ProductDetailsViewModel) {

    /**
     * Suspends while collecting the shared event flow, handing each event to
     * ProductDetailsEventCollector.
     */
    suspend fun collectState() {
        viewModel.shoppingSharedViewModel.events.collect(ProductDetailsEventCollector(viewModel))
    }
}
