/*
 * Holds the products screen state, the set of products already reported as impressions, and the
 * shared event stream. Its state is derived from the shared view model's details state.
 */
package com.zendevia.shopping.internal.products

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zendevia.common.locale.LocaleProvider
import com.zendevia.common.product.Product
import com.zendevia.shopping.ShoppingViewOptions
import com.zendevia.shopping.internal.ShoppingImpl
import com.zendevia.shopping.internal.shared.SharedViewModel
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

internal class ProductsViewModel(
    val isLightTheme: Boolean,
    val shoppingSharedViewModel: SharedViewModel,
    val localeProvider: LocaleProvider,
    shoppingImpl: ShoppingImpl,
) : ViewModel() {

    /**
     * Read once at construction, so later updates to the options flow are not seen here.
     */
    val shoppingViewOptions: ShoppingViewOptions =
        shoppingImpl.shoppingViewOptionsFlow.value

    /**
     * Eagerly started in viewModelScope, so it holds an empty list until the first upstream state
     * arrives, and stays active until the view model is cleared.
     */
    val productsFlow: StateFlow<ProductsState> =
        ProductsStateFlow(
            shoppingSharedViewModel.detailsStateFlow,
            this,
        ).stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = ProductsState(
                productsItems = emptyList(),
            ),
        )

    /**
     * Insertion-ordered and compared by equality; it is filled and read only by the fragment's
     * impression tracking.
     */
    val trackedProducts = LinkedHashSet<Product>()

    val events = shoppingSharedViewModel.events
}
