package com.zendevia.shopping.internal.products

import kotlinx.coroutines.flow.FlowCollector

internal class ProductListCollector(host: ProductsFragment) : FlowCollector<ProductsState> {

    private val host: ProductsFragment = host

    override suspend fun emit(value: ProductsState) {
        val adapter: ProductListAdapter = host.productsAdapter
        val items = adapter.items
        // Each emission replaces the whole list with no diffing. Stable ids keep existing holders
        // matched to their items.
        items.clear()
        val filteredItems = value.productsItems
        items.addAll(filteredItems)
        adapter.notifyDataSetChanged()
    }

}
