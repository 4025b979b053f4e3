package com.zendevia.shopping.internal.shared

internal class UiEventEmitter(
    private val store: ProductDetailsViewModel,
    private val event: SharedEvent,
) {
    /**
     * Suspends until sharedEvents accepts the event; needs a coroutine.
     */
    suspend fun emit() {
        store.sharedEvents.emit(event)
    }
}
