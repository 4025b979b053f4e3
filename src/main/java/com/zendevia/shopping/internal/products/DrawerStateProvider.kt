package com.zendevia.shopping.internal.products

/**
 * Returns the shared drawer state, read fresh on every call.
 */
internal class DrawerStateProvider(host: ProductsFragment) : () -> Int {

    private val host: ProductsFragment = host

    override fun invoke(): Int {
        val vm: ProductsViewModel = host.viewModel
        return vm.shoppingSharedViewModel.drawerState.value
    }

}
