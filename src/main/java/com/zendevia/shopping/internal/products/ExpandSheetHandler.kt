package com.zendevia.shopping.internal.products

import com.zendevia.shopping.internal.shared.ExpandSheet

internal class ExpandSheetHandler(host: ProductsFragment) : () -> Unit {

    private val host: ProductsFragment = host

    override fun invoke() {
        val vm: ProductsViewModel = host.viewModel
        val shared = vm.shoppingSharedViewModel
        val state = shared.drawerState.value
        // Product data is requested only while the shared drawer state equals 6. Any other state
        // does nothing.
        if (state == 6) {
            val event = ExpandSheet
            shared.dispatch(event)
        }
    }

}
