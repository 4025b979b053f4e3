/*
 * Adapter for the values of a product attribute: each ProductOptionItem becomes one row whose
 * text, unavailable label and background come from the item's style resources. A tap reports the
 * row's attribute and value back to the fragment, which fills items and refreshes the list.
 */
package com.zendevia.shopping.internal.productoptions

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.zendevia.shopping.databinding.FwShoppingItemOptionValueBinding
import com.zendevia.shopping.internal.color
import com.zendevia.utility.setOnSingleClick

internal class OptionValueAdapter(
    private val onOptionClickListener: ProductOptionsFragment
) : RecyclerView.Adapter<OptionValueViewHolder>() {
    val items = arrayListOf<ProductOptionItem>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionValueViewHolder =
        OptionValueViewHolder(
            this,
            FwShoppingItemOptionValueBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: OptionValueViewHolder, position: Int) {
        holder.bind(items[position])
    }

    /**
     * Written as an extension on the holder so it can reach both the binding and the holder's
     * adapter. Every view property is set on each bind because holders are recycled and would
     * otherwise keep an earlier row's state.
     */
    private fun OptionValueViewHolder.bind(item: ProductOptionItem) {
        val context = binding.root.context

        binding.title.text = item.value
        binding.title.setTextColor(context.color(item.themedResources.textColor))
        // Unavailable values stay visible and clickable, and only this label marks them.
        binding.tvUnavailable.isVisible = !item.isAvailable
        binding.tvUnavailable.setTextColor(context.color(item.themedResources.textColor))
        binding.root.setBackgroundResource(
            if (item.isSelected) {
                item.themedResources.selectedBackgroundRes
            } else {
                item.themedResources.backgroundRes
            }
        )

        // The handler captures this item, so rebinding a recycled holder replaces it with the new
        // row's attribute and value.
        binding.root.setOnSingleClick {
            adapter.onOptionClickListener.onOptionClick(
                item.attribute,
                item.value
            )
        }
    }
}
