/*
 * Acts on one shared event. A CheckImpressionsEvent schedules a non-repeating impressions check, a
 * ResetProductsEvent clears tracked products and resets the list, and any other event is ignored.
 */
package com.zendevia.shopping.internal.products

import com.zendevia.shopping.internal.shared.CheckImpressionsEvent
import com.zendevia.shopping.internal.shared.ResetProductsEvent
import com.zendevia.shopping.internal.shared.SharedEvent

internal class ProductStateEventHandler(private val value: SharedEvent, private val host: ProductsFragment) {

    fun handle() {
        when (value) {
            is CheckImpressionsEvent -> {
                host.impressionsTracker.scheduleImpressionsCheckNoRepeat()
            }

            is ResetProductsEvent -> {
                host.viewModel.trackedProducts.clear()
                // Must run while the view exists, because binding!! throws NullPointerException
                // when the binding is null.
                host.binding!!.rvProducts.resetState()
            }

            else -> {}
        }
    }

}
