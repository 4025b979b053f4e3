package com.zendevia.shopping.internal.bottomsheet

import android.view.View

internal class BackClickHandler(private val sheet: ShoppingBottomSheet) : (@ParameterName(name = "it") View) -> Unit {
    /**
     * Tapping the back arrow is handled as a back press on the shared view model.
     */
    override fun invoke(it: View) {
        sheet.viewModel.sharedViewModel.onBackPressed(true)
    }
}
