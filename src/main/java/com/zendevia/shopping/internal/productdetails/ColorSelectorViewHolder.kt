/*
 * Binds a color selector row by casting the item to ProductColorSelectorItem, coloring its divider
 * and handing its view state to the selector view, which passes each picked option to the
 * adapter's color click listener.
 */
package com.zendevia.shopping.internal.productdetails

import com.zendevia.shopping.databinding.FwShoppingItemProductDetailsColorSelectorBinding
import com.zendevia.shopping.internal.color

internal class ColorSelectorViewHolder(
    private val presenter: ProductDetailsAdapter,
    private val binding: FwShoppingItemProductDetailsColorSelectorBinding,
) : ProductDetailsViewHolder(binding.root) {

    override fun bind(item: ProductDetailsItem) {
        val context = binding.root.context
        // Binding any other item type here throws ClassCastException.
        val item = item as ProductColorSelectorItem
        binding.divider.setBackgroundColor(context.color(item.dividerColor))
        binding.colorSelector.bindState(
            state = item.viewState,
            onColorClickListener = { option ->
                presenter.onColorClickListener(option)
            },
        )
    }
}
