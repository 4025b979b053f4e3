package com.zendevia.shopping.internal.products

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.zendevia.shopping.internal.shared.ExpandSheet

internal class ExpandSheetHandler(private val host: ProductsFragment) : () -> Unit {

    override fun invoke() {
        val shared = host.viewModel.shoppingSharedViewModel
        // The sheet is expanded only while the shared drawer state is half expanded. Any other
        // state does nothing.
        if (shared.drawerState.value == BottomSheetBehavior.STATE_HALF_EXPANDED) {
            shared.dispatch(ExpandSheet)
        }
    }

}
