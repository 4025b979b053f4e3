/*
 * Collects the fragment view model's uiState with a ProductDetailsListCollector, suspending the
 * caller while collection runs.
 */
package com.zendevia.shopping.internal.productdetails

internal class StateCollector constructor(private val fragment: ProductDetailsFragment
) {
    suspend fun collectState() {
        val collector = ProductDetailsListCollector(fragment)
        fragment.viewModelLazy.value.uiState.collect(collector)
    }
}
