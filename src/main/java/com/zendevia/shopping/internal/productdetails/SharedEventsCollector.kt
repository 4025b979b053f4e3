/*
 * Feeds the shared view model's events to a ProductDetailsEventCollector, suspending while
 * collection runs.
 */
package com.zendevia.shopping.internal.productdetails

internal class SharedEventsCollector(private val viewModel: ProductDetailsViewModel) {

    suspend fun collectEvents() {
        viewModel.shoppingSharedViewModel.events.collect(ProductDetailsEventCollector(viewModel))
    }
}
