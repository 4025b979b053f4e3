/*
 * Records a product details impression when the details view becomes visible: it sends a tracking
 * event built from the current details state, then stores the current product's internal id. Calls
 * with visible false, or with no details state, do nothing.
 */
package com.zendevia.shopping.internal.shared

import com.zendevia.shopping.ShoppingTrackingEvent
import com.zendevia.shopping.internal.toProductPayload

internal class ProductImpressionTracker(
    private val viewModel: SharedViewModel
) {
    suspend fun track(visible: Boolean) {
        if (visible) {
            viewModel.detailsStateFlow.value?.let {
                viewModel.trackEvent(
                    ShoppingTrackingEvent.ProductDetailsImpression(
                        it.toProductPayload()
                    )
                )
            }
            // Recording the product makes the impression predicate reject it from now on.
            viewModel.detailsStateFlow.value?.currentProduct?.internalId?.let {
                viewModel.trackedImpressionProductIds.add(it)
            }
        }
    }
}
