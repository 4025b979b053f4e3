/*
 * Binds a product attribute row. The title, subtitle, arrow and both dividers take their colors
 * from the item's themed resources, and the unavailable label shows when the attribute is not
 * available. A single-click handler on the whole row reports the attribute to the shared view
 * model.
 */
package com.zendevia.shopping.internal.productdetails

import androidx.core.view.isVisible
import com.zendevia.shopping.databinding.FwShoppingItemProductDetailsOptionsBinding
import com.zendevia.shopping.internal.color
import com.zendevia.shopping.internal.setTintColor
import com.zendevia.utility.setOnSingleClick

internal class OptionsViewHolder(
    private val presenter: ProductDetailsAdapter,
    private val binding: FwShoppingItemProductDetailsOptionsBinding,
) : ProductDetailsViewHolder(binding.root) {

    override fun bind(item: ProductDetailsItem) {
        val item = item as ProductDetailsAttributeItem
        val context = binding.root.context
        binding.tvTitle.text = item.title
        binding.tvTitle.setTextColor(context.color(item.themedResources.textColor))
        binding.tvSubTitle.text = item.subTitle
        binding.tvSubTitle.setTextColor(context.color(item.themedResources.textColor))
        binding.ivArrowRight.setTintColor(item.themedResources.arrowColor)
        binding.dividerBottom.setBackgroundColor(context.color(item.themedResources.dividerColor))
        binding.dividerTop.setBackgroundColor(context.color(item.themedResources.dividerColor))

        binding.tvUnavailable.isVisible = !item.isAvailable
        // The cast assumes the adapter's attribute click listener is a ProductDetailsFragment;
        // with any other listener, the click throws ClassCastException.
        binding.root.setOnSingleClick {
            // Hand the clicked attribute to the listener's view model
            val fragment = presenter.onAttributeClickListener as ProductDetailsFragment
            fragment.viewModelLazy.value.shoppingSharedViewModel.onAttributeClicked(item.attribute)
        }
    }
}
