package com.zendevia.shopping.internal.bottomsheet

import android.view.View

internal class CartClickHandler(private val sheet: ShoppingBottomSheet) : (@ParameterName(name = "it") View) -> Unit {
    /**
     * Tapping the cart icon opens the cart through the shared view model.
     */
    override fun invoke(it: View) {
        sheet.viewModel.sharedViewModel.onCartClick()
    }
}
