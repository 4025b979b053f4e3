/*
 * Suspends until the product hydrator's flow emits, then returns that first value.
 */
package com.zendevia.shopping.internal.shared

import com.zendevia.shopping.internal.ProductHydratorImpl
import kotlinx.coroutines.flow.first

internal class FirstHydratorAwaiter(
    private val hydrator: ProductHydratorImpl
) {
    suspend fun awaitFirst() = hydrator.hydrationFlow.first()
}
