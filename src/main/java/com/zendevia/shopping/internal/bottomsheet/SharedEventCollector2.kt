package com.zendevia.shopping.internal.bottomsheet

/**
 * Collects navigation from [com.zendevia.shopping.internal.shared.SharedViewModel.navigation].
 */
internal class SharedEventCollector2(
    private val bottomSheet: ShoppingBottomSheet,
) {
    /**
     * Suspends while navigation emits, passing each value to TrackingEventCollector.
     */
    suspend operator fun invoke(): Nothing =
        bottomSheet.sharedViewModel.navigation.collect(
            TrackingEventCollector(bottomSheet),
        )
}
