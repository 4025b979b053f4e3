/*
 * Decides whether picking one attribute value, with the user's other current choices, matches the
 * options of some available product unit. Both sides are sorted option lists compared by list
 * equality, which depends on order.
 */
package com.zendevia.shopping.internal

import com.zendevia.common.product.ProductUnitOption
import com.zendevia.shopping.internal.log.ShoppingLogWriter
import com.zendevia.shopping.internal.shared.ShoppingState

internal class AvailabilityChecker(
    private val logger: ShoppingLogWriter,
) {
    internal fun isCombinationAvailable(
        shoppingState: ShoppingState,
        attributeName: String,
        attributeValue: String,
    ): Boolean {
        val product = shoppingState.currentProduct
        val currentAttributes = shoppingState.currentUserSelection
        // Units whose isAvailable is not exactly true are left out.
        val combinations = product.units.filter { it.isAvailable == true }
            .map { unit ->
                unit.options.sortedWith(ProductUnitOptionNameOrderComparator())
            }.toSet()
        logger.v("Available combinations: $combinations")
        // Example: a selection of color=red, size=M, tested with size=L, gives the candidate
        // [color=red, size=L].
        val attributeOptions: List<ProductUnitOption> = currentAttributes.map {
            if (it.name == attributeName) {
                ProductUnitOption(attributeName, attributeValue, it.category)
            } else {
                ProductUnitOption(it.name, it.selectedOption ?: "", it.category)
            }
        }.sortedWith(ProductUnitOptionNameComparator())

        logger.v("Current combination: $attributeOptions")
        return combinations.contains(attributeOptions).also {
            logger.d("isAvailable: $it")
        }
    }
}
