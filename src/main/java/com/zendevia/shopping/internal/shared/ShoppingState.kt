/*
 * Holds what the shopping view shows: the product list, the current product and the attribute
 * values the user picked. Updates return copies, and the picked values can be resolved to one unit
 * of the current product.
 */
package com.zendevia.shopping.internal.shared

import com.zendevia.common.product.Product
import com.zendevia.common.product.ProductUnit
import com.zendevia.shopping.internal.ProductAttribute

internal data class ShoppingState(
    val productsList: List<Product>,
    val currentUserSelection: List<ProductAttribute>,
    val currentProduct: Product,
    val userIntentionAttribute: ProductAttribute?,
    val currentProductHasKeyMoment: Boolean,
    val onKeyMomentClicked: (() -> Unit)?,
    val highlightedProductIds: List<String>
) {
    /**
     * Returns the first unit of the current product whose options all equal the values
     * selected by the user, or null if none does.
     */
    fun findMatchingUnit(): ProductUnit? {
        val units = currentProduct.units
        for (i in units.indices) {
            val unit = units[i]
            val options = unit.options
            var match = true
            for (j in options.indices) {
                val option = options[j]
                // When several selected attributes share a name, only the first one is consulted.
                val attribute = currentUserSelection.firstOrNull { it.name == option.name }
                val value = attribute?.selectedOption
                val valueEmpty = value.isNullOrEmpty()
                // An unset or empty choice rejects the unit, so a unit matches only once every one
                // of its options is chosen; a unit with no options matches at once.
                if (valueEmpty || option.value != value) {
                    match = false
                    break
                }
            }
            if (match) return unit
        }
        return null
    }

    fun withAttributeValue(
        attribute: ProductAttribute,
        attributeValue: String
    ): ShoppingState {
        val updatedAttribute = attribute.withSelectedOption(attributeValue)
        return copy(
            currentUserSelection = currentUserSelection.map {
                // Only an attribute already in the selection is replaced, matched by name; an
                // unknown name leaves the selection unchanged.
                if (it.name == updatedAttribute.name) updatedAttribute else it
            }
        )
    }
}
