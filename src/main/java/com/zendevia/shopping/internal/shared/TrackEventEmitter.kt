package com.zendevia.shopping.internal.shared

import com.zendevia.shopping.ShoppingTrackingEvent

internal class TrackEventEmitter(
    private val store: SharedViewModel,
    private val event: ShoppingTrackingEvent,
) {
    /**
     * Suspends until the navigation flow, which carries the tracking events, accepts the event;
     * needs a coroutine.
     */
    suspend fun emit() {
        store.navigation.emit(event)
    }
}
