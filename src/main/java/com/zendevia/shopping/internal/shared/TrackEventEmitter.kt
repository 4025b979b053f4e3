/*
 * Sends one tracking event to store.trackingEvents, suspending until emit returns, so it needs a
 * coroutine.
 */
package com.zendevia.shopping.internal.shared

import com.zendevia.shopping.ShoppingTrackingEvent

internal class TrackEventEmitter(
    private val store: SharedViewModel,
    private val event: ShoppingTrackingEvent,
) {
    suspend fun emit() {
        store.trackingEvents.emit(event)
    }
}
