/*
 * Collects edits to a list of products and publishes the edited list. Callers change products by
 * id through hydrate, then call completeHydration, which emits the list on hydrationFlow and
 * returns it; cancel stops a pending emission.
 */
package com.zendevia.shopping.internal

import com.zendevia.common.product.Product
import com.zendevia.shopping.ProductHydrator
import com.zendevia.shopping.ProductHydrator.ProductBuilder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

internal class ProductHydratorImpl(products: List<Product>) : ProductHydrator {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private val products: MutableList<Product> = products.toMutableList()

    /**
     * A replay of one lets a collector that subscribes after the emission still get the list.
     */
    val hydrationFlow = MutableSharedFlow<List<Product>>(replay = 1)

    @Synchronized
    override fun hydrate(
        productId: String,
        builderBlock: ProductBuilder.() -> ProductBuilder,
    ) {
        val productIndex = products.indexOfFirst { it.id == productId }
        // An unknown id is ignored.
        if (productIndex == -1) return
        val product = products[productIndex]
        val updatedProduct = ProductBuilder(product).builderBlock().product
        products[productIndex] = updatedProduct
    }

    @Synchronized
    override fun completeHydration(): List<Product> {
        // Emission is launched on the main dispatcher rather than run here, so it may happen after
        // this call returns.
        scope.launch {
            hydrationFlow.emit(products)
        }

        return products
    }

    // Cancel all pending coroutines
    fun cancel() {
        scope.cancel()
    }
}
