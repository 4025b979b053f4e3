/*
 * For each emitted state, replaces the adapter's items with its product items, then redraws the
 * whole list.
 */
package com.zendevia.shopping.internal.products

import kotlinx.coroutines.flow.FlowCollector

internal class ProductListCollector(private val host: ProductsFragment) : FlowCollector<ProductsState> {

    override suspend fun emit(value: ProductsState) {
        val adapter = host.productsAdapter
        adapter.items.clear()
        adapter.items.addAll(value.productsItems)
        adapter.notifyDataSetChanged()
    }

}
