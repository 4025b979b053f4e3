package com.zendevia.shopping.internal.shared

internal class SharedEventEmitter(
    private val store: SharedViewModel,
    private val event: SharedEvent,
) {
    /**
     * Suspends until events accepts the event; needs a coroutine.
     */
    suspend fun emit() {
        store.events.emit(event)
    }
}
