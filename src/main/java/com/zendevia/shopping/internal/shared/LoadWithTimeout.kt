/*
 * Launches a NotifyProductHydrationListener job on the IO dispatcher in the caller's scope, then
 * suspends until FirstHydratorAwaiter returns the hydrator's first product list.
 */
package com.zendevia.shopping.internal.shared

import com.zendevia.common.product.Product
import com.zendevia.shopping.internal.ProductHydratorImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout

internal class LoadWithTimeout(
    private val store: SharedViewModel,
    private val products: List<Product>,
    private val hydrator: ProductHydratorImpl,
) {
    suspend fun load(scope: CoroutineScope): List<Product> {
        scope.launch(Dispatchers.IO) { NotifyProductHydrationListener(store, products, hydrator).notifyListener() }
        // withTimeout throws TimeoutCancellationException after 5,000 ms and cancels only this
        // block, not the notifier job launched in the scope.
        return withTimeout(HYDRATION_TIMEOUT_MILLIS) { FirstHydratorAwaiter(hydrator).awaitFirst() }
    }

    companion object {
        private const val HYDRATION_TIMEOUT_MILLIS = 5_000L
    }
}
