package com.zendevia.shopping.internal.productdetails

internal class StateCollector constructor(private val viewModel: ProductDetailsFragment
) {
    /**
     * Suspends while uiState is collected, passing each emission to ProductDetailsListCollector.
     */
    suspend fun collectState() {
        val collector = ProductDetailsListCollector(viewModel)
        viewModel.viewModelLazy.value.uiState.collect(collector)
    }
}
