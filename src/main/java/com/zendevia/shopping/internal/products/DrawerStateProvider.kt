/*
 * Reads the shared view model's current drawer state afresh on every call.
 */
package com.zendevia.shopping.internal.products

internal class DrawerStateProvider(private val host: ProductsFragment) : () -> Int {

    override fun invoke(): Int {
        return host.viewModel.shoppingSharedViewModel.drawerState.value
    }

}
