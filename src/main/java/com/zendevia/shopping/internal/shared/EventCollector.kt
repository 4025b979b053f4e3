package com.zendevia.shopping.internal.shared

import com.zendevia.shopping.internal.ShoppingAlternateMarker
import com.zendevia.shopping.internal.ShoppingDefaultMarker
import com.zendevia.shopping.internal.ShoppingMarker

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects ShoppingMarkers for a ProductDetailsViewModel.
 */
internal class EventCollector(private val owner: ProductDetailsViewModel) : FlowCollector<ShoppingMarker> {
    override suspend fun emit(value: ShoppingMarker) {
        // Markers of any other type match no branch and are ignored.
        when (value) {
            // Return to the product list and dismiss with tracking
            is ShoppingDefaultMarker -> {
                // Navigation is requested before Dismiss is dispatched.
                owner.navigateTo(ScreenType.PRODUCTS, false)

                owner.dispatch(Dismiss(isSendingTracking = true))
            }

            is ShoppingAlternateMarker -> {
                // While the owner is inactive, this marker is dropped rather than retried.
                if (owner.isActive) owner.onCartClick()
            }
        }
    }
}
