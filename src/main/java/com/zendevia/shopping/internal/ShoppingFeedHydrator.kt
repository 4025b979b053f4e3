/*
 * Lets a registered listener rewrite feed products within a time limit. The listener runs on the
 * IO dispatcher with a new ProductHydratorImpl and must call completeHydration on it. The first
 * list that hydrator emits is returned, and on a timeout or other failure the original products
 * are returned.
 */
package com.zendevia.shopping.internal

import com.zendevia.common.hydration.FeedProductsHydrator
import com.zendevia.common.product.Product
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout

internal class ShoppingFeedHydrator(private val shopping: ShoppingImpl) : FeedProductsHydrator {
    val isEnabled get() = shopping.onFeedProductHydrationListener != null

    override suspend fun hydrateProducts(products: List<Product>): List<Product> {
        if (!isEnabled || products.isEmpty()) {
            return products
        }

        val hydrator = ProductHydratorImpl(products)
        return try {
            // coroutineScope returns only after the launched listener call has also ended, even
            // once the list has arrived.
            coroutineScope {
                launch(Dispatchers.IO) {
                    shopping.onFeedProductHydrationListener?.onFeedProductHydration(products, hydrator)
                }

                // If no list comes within ten seconds, TimeoutCancellationException cancels the
                // listener job and is caught below.
                withTimeout(FEED_HYDRATION_TIMEOUT_MILLIS) {
                    hydrator.hydrationFlow.first()
                }
            }.also {
                hydrator.cancel()
            }
        } catch (_: Exception) {
            // Handle all exceptions including TimeoutCancellationException; a cancelled caller
            // still gets its cancellation.
            hydrator.cancel()
            // Rethrows CancellationException if the caller itself was cancelled, rather than
            // returning the original list.
            currentCoroutineContext().ensureActive()
            products // Return original products on timeout or error
        } catch (e: Throwable) {
            hydrator.cancel()
            throw e
        }
    }

    companion object {
        private const val FEED_HYDRATION_TIMEOUT_MILLIS = 10_000L
    }
}
