/*
 * Turns each incoming shared shopping state into a product-options state for its user-intention
 * attribute and forwards it to the downstream collector. Theme and availability come from the view
 * model. One option item is built per attribute option. When the state or its attribute is null,
 * an empty state is emitted instead, so downstream gets a value for every upstream emission.
 */
package com.zendevia.shopping.internal.productoptions

import com.zendevia.shopping.ShoppingTheme
import com.zendevia.shopping.internal.shared.ShoppingState
import kotlinx.coroutines.flow.FlowCollector

internal class ProductOptionsMapper(
    private val downstream: FlowCollector<ProductOptionsState>,
    private val viewModel: ProductOptionsViewModel,
) : FlowCollector<ShoppingState?> {
    override suspend fun emit(value: ShoppingState?) {
        val attribute = value?.userIntentionAttribute
        val optionsState = if (value != null && attribute != null) {
            val attributeName = attribute.name
            val selectedValue = attribute.selectedOption

            // forceLightTheme overrides the configured theme. Only DARK later selects the dark
            // style, so any other theme value gets the light style.
            val theme = if (viewModel.forceLightTheme) {
                ShoppingTheme.LIGHT
            } else {
                viewModel.viewOptions.theme

            }
            val options = attribute.options
                .map {
                    // Each option is checked against the full current state together with this
                    // attribute's name.
                    val isAvailable = viewModel.availabilityChecker.isCombinationAvailable(
                        value,
                        attribute.name,
                        it
                    )
                    // Selection is by equality, so if options held duplicates, every copy equal to
                    // selectedOption would be marked selected.
                    val isSelected = selectedValue == it
                    ProductOptionItem(
                        attribute,
                        it,
                        isSelected,
                        isAvailable,
                        if (theme == ShoppingTheme.DARK) {
                            ProductOptionItem.darkStyle
                        } else {
                            ProductOptionItem.lightStyle
                        }
                    )
                }
            ProductOptionsState(attributeName, options)
        } else {
            // An empty name and empty list stand for "no attribute to show".
            ProductOptionsState("", listOf())
        }
        downstream.emit(optionsState)
    }
}
