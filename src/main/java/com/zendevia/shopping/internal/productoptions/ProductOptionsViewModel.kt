/*
 * Holds the dependencies for the product-options screen and builds the options flow from the
 * shared view model's details state flow, passing itself so the mapping can read theme and
 * availability.
 */
package com.zendevia.shopping.internal.productoptions

import androidx.lifecycle.ViewModel
import com.zendevia.shopping.internal.AvailabilityChecker
import com.zendevia.shopping.internal.ShoppingImpl
import com.zendevia.shopping.internal.shared.SharedViewModel

internal class ProductOptionsViewModel(
    val forceLightTheme: Boolean,
    val shoppingSharedViewModel: SharedViewModel,
    val availabilityChecker: AvailabilityChecker,
    shoppingImpl: ShoppingImpl,
) : ViewModel() {

    companion object {
        var instanceCount = 0
    }

    /**
     * Read once from the flow's current value at construction, so later changes to the view
     * options do not reach this view model.
     */
    val viewOptions = shoppingImpl.shoppingViewOptionsFlow.value

    val productOptionsFlow = ProductOptionsStateFlow(
        shoppingSharedViewModel.detailsStateFlow,
        this@ProductOptionsViewModel
    )
}
