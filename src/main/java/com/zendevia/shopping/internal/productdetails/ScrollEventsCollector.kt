package com.zendevia.shopping.internal.productdetails

internal class ScrollEventsCollector(private val owner: ProductDetailsFragment) {

    /**
     * Collects the scroll events coming from the owner viewmodel.
     */
    suspend operator fun invoke() {
        // Suspends until the events flow completes or the calling coroutine is cancelled.
        owner.viewModelLazy.value.events.collect(PositionScrollCollector(owner))
    }
}
