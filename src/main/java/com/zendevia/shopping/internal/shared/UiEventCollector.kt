package com.zendevia.shopping.internal.shared

import com.zendevia.shopping.internal.DismissUiEvent
import com.zendevia.shopping.internal.OpenCartUiEvent
import com.zendevia.shopping.internal.ShoppingUiEvent

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects ShoppingUiEvents for a SharedViewModel.
 */
internal class UiEventCollector(private val owner: SharedViewModel) : FlowCollector<ShoppingUiEvent> {
    override suspend fun emit(value: ShoppingUiEvent) {
        // Events of any other type match no branch and are ignored.
        when (value) {
            // Return to the product list and dismiss with tracking
            is DismissUiEvent -> {
                // Navigation is requested before Dismiss is dispatched.
                owner.navigateTo(ScreenType.PRODUCTS, false)

                owner.dispatch(Dismiss(isSendingTracking = true))
            }

            is OpenCartUiEvent -> {
                // While the owner is inactive, this event is dropped rather than retried.
                if (owner.isActive) owner.onCartClick()
            }
        }
    }
}
