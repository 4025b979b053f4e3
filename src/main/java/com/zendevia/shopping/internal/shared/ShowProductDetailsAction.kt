/*
 * Callable action that replaces the details state with one built for the given product, clears the
 * back stack, navigates to the product details screen and shows the sheet.
 */
package com.zendevia.shopping.internal.shared

import com.zendevia.common.product.Product
import kotlinx.coroutines.flow.update

internal class ShowProductDetailsAction(
    private val viewModel: SharedViewModel,
    private val product: Product
) : () -> Unit {
    override fun invoke() {
        viewModel.detailsState.update {
            viewModel.createDetailsState(product)
        }

        viewModel.backStack.clear()
        viewModel.navigateTo(ScreenType.PRODUCT_DETAILS, false)
        viewModel.dispatch(ShowSheet)
    }
}
