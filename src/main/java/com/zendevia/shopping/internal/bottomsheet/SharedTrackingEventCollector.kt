package com.zendevia.shopping.internal.bottomsheet

/**
 * Collects the tracking events from [com.zendevia.shopping.internal.shared.SharedViewModel.trackingEvents].
 */
internal class SharedTrackingEventCollector(
    private val bottomSheet: ShoppingBottomSheet,
) {
    /**
     * Suspends while trackingEvents emits, passing each value to TrackingEventCollector.
     */
    suspend operator fun invoke(): Nothing =
        bottomSheet.sharedViewModel.trackingEvents.collect(
            TrackingEventCollector(bottomSheet),
        )
}
