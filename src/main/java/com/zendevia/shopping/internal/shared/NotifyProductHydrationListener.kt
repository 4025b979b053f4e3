/*
 * Hands the products, the hydrator and the view model's current video info to the registered
 * hydration listener; nothing happens when no listener is set.
 */
package com.zendevia.shopping.internal.shared

import com.zendevia.common.product.Product
import com.zendevia.shopping.internal.ProductHydratorImpl

internal class NotifyProductHydrationListener(
    private val viewModel: SharedViewModel,
    private val products: List<Product>,
    private val hydrator: ProductHydratorImpl
) {
    suspend fun notifyListener() {
        val videoInfo = viewModel.videoInfo
        viewModel.shoppingImpl.onProductHydrationListener?.onProductHydration(
            products,
            hydrator,
            videoInfo
        )
    }
}
