/*
 * Handles a tap on a product row. When the product was available at bind time, it records a click
 * tracking event and hands the product to the shared view model's card-click handling along with a
 * selection callback. A tap on an unavailable product does nothing.
 */
package com.zendevia.shopping.internal.products

import android.view.View
import com.zendevia.shopping.ProductCardsOptions
import com.zendevia.shopping.ShoppingTrackingEvent
import com.zendevia.shopping.internal.shared.ProductSelectCallback
import com.zendevia.shopping.internal.toProductPayload

internal class ProductItemClickListener(
    private val available: Boolean,
    private val adapter: ProductListAdapter,
    private val item: ProductListItem,
) : (View) -> Unit {

    override fun invoke(view: View) {
        if (available) {
            val product = item.product
            // The adapter's click listener must be a ProductsFragment, or this cast throws.
            val sharedViewModel =
                (adapter.clickListener as ProductsFragment).viewModel.shoppingSharedViewModel
            // The event's flag is true only when the current view options use custom product
            // cards.
            sharedViewModel.trackEvent(
                ShoppingTrackingEvent.ClickProductListItem(
                    sharedViewModel.shoppingImpl.shoppingViewOptionsFlow.value
                        .productCardsOptions is ProductCardsOptions.Custom,
                    product.toProductPayload()
                )
            )
            sharedViewModel.handleProductCardClick(product, ProductSelectCallback(sharedViewModel, product))
        }
    }
}
