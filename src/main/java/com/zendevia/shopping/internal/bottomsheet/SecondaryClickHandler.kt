package com.zendevia.shopping.internal.bottomsheet

import android.view.View

internal class SecondaryClickHandler(private val sheet: ShoppingBottomSheet) : (@ParameterName(name = "it") View) -> Unit {
    /**
     * Tapping the secondary control opens the cart through the shared view model.
     */
    override fun invoke(it: View) {
        sheet.viewModel.sharedViewModel.onCartClick()
    }
}
