package com.zendevia.shopping.internal.bottomsheet

/**
 * Collects [com.zendevia.shopping.internal.shared.SharedViewModel.trackingEvents].
 */
internal class SharedEventCollector2(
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
