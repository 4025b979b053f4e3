/*
 * A no-argument click handler that builds one product's details state, stores it in detailsState
 * before navigating to the details screen, then dispatches ShowSheet.
 */
package com.zendevia.shopping.internal.shared

import com.zendevia.common.product.Product
import kotlinx.coroutines.flow.update

internal class ProductSelectCallback(
    private val store: SharedViewModel,
    private val product: Product,
) : () -> Unit {
    override fun invoke() {
        val state = store.createDetailsState(product)
        store.detailsState.update {
            state
        }
        store.navigateTo(ScreenType.PRODUCT_DETAILS, true)
        store.dispatch(ShowSheet)
    }
}
