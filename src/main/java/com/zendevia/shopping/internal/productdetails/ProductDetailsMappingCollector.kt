/*
 * Adapts a flow of nullable shopping states into product details states: each value is mapped
 * through the view model's buildDetailItems with its view options and current locale, then sent
 * downstream, and a null state yields an empty item list.
 */
package com.zendevia.shopping.internal.productdetails

import com.zendevia.shopping.internal.shared.ShoppingState
import kotlinx.coroutines.flow.FlowCollector

internal class ProductDetailsMappingCollector(
    private val downstream: FlowCollector<ProductDetailsState>,
    private val viewModel: ProductDetailsViewModel,
) : FlowCollector<ShoppingState?> {

    override suspend fun emit(value: ShoppingState?) {
        val detail = value?.let {
            ProductDetailsState(
                items = viewModel.buildDetailItems(
                    state = it,
                    options = viewModel.viewOptions,
                    locale = viewModel.localeProvider.locale,
                )
            )
        } ?: ProductDetailsState(items = emptyList())

        downstream.emit(detail)
    }
}
