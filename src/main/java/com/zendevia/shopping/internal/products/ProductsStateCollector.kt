/*
 * Converts each nullable shared ShoppingState into a ProductsState of list items and emits it
 * downstream. A null state produces an empty list. The locale, key moments and theme are read
 * fresh from the view model on every emission, so each state reflects their current values.
 */
package com.zendevia.shopping.internal.products

import com.zendevia.shopping.ShoppingTheme
import com.zendevia.shopping.internal.getPriceLabelsForLivestream
import com.zendevia.shopping.internal.shared.ShoppingState
import kotlinx.coroutines.flow.FlowCollector

internal class ProductsStateCollector(
    private val downstream: FlowCollector<ProductsState>,
    private val viewModel: ProductsViewModel,
) : FlowCollector<ShoppingState?> {
    override suspend fun emit(value: ShoppingState?) {
        val locale = viewModel.localeProvider.locale
        // Only products whose hidden flag is exactly true are dropped; null counts as visible. As
        // a result, the hidden field set below is false for every emitted item.
        val products = (value?.productsList ?: emptyList()).filter { it.hidden != true }
        val keyMoments = viewModel.shoppingSharedViewModel.productKeyMoments
        val highlightedProductIds = value?.highlightedProductIds ?: emptyList()
        // The light-theme flag overrides the theme from the view options.
        val theme = if (viewModel.isLightTheme) ShoppingTheme.LIGHT else viewModel.shoppingViewOptions.theme

        downstream.emit(
            ProductsState(
                productsItems = products.map { product ->
                    val keyMoment = keyMoments.firstOrNull { it.product.internalId == product.internalId }

                    ProductListItem(
                        productName = product.name,
                        productSubtitle = product.subtitle,
                        priceLabel = product.getPriceLabelsForLivestream(locale),
                        iconUrl = product.mainProductImage?.url,
                        product = product,
                        hidePrice = product.hidePrice,
                        theme = theme,
                        hasKeyMoment = keyMoment != null,
                        onKeyMomentClicked = keyMoment?.onClicked,
                        hidden = product.hidden == true,
                        isHighlighted = highlightedProductIds.contains(product.internalId),
                    )
                },
            ),
        )
    }
}
