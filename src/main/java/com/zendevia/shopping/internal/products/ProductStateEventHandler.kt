package com.zendevia.shopping.internal.products

import com.zendevia.shopping.internal.shared.CheckImpressionsEvent
import com.zendevia.shopping.internal.shared.ResetProductsEvent
import com.zendevia.shopping.internal.shared.SharedEvent
import com.zendevia.uikit.util.impressions.RecyclerViewItemsImpressionsTracker

internal class ProductStateEventHandler(value: SharedEvent, host: ProductsFragment) {

    private val value: SharedEvent = value

    private val host: ProductsFragment = host

    fun handle() {
        val event = value
        // Only CheckImpressionsEvent and ResetProductsEvent are handled. Every other SharedEvent
        // is ignored.
        when (event) {
            is CheckImpressionsEvent -> {
                val tracker: RecyclerViewItemsImpressionsTracker? = host.impressionsTracker
                // Requires the impressions tracker to be present when this event arrives.
                tracker!!.scheduleImpressionsCheckNoRepeat()
            }

            is ResetProductsEvent -> {
                val state: ProductsViewModel = host.viewModel
                // Tracked products are cleared before the list state resets, so tracking starts
                // fresh. Requires the fragment's binding to exist.
                state.trackedProducts.clear()
                val rv = host.binding!!.rvProducts
                rv.resetState()
            }

            else -> {}
        }
    }

}
