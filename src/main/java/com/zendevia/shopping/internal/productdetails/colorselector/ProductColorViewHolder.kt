/*
 * Renders one color option. bind does the full setup: state, rounded image corners, click listener
 * and image load. The adapter reuses applyColorState on its own for payload updates. The when
 * checks selection before availability, so a selected item is drawn as selected even when it is
 * out of stock.
 */
package com.zendevia.shopping.internal.productdetails.colorselector

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.zendevia.imageloading.ImageLoaderConfig
import com.zendevia.shopping.R
import com.zendevia.shopping.databinding.FwShoppingProductColorItemBinding
import com.zendevia.shopping.internal.drawable
import com.zendevia.shopping.util.applyRoundedCorners10Percent

internal class ProductColorViewHolder(
    private val adapter: ProductColorAdapter,
    private val binding: FwShoppingProductColorItemBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: ProductColorItem) {
        applyColorState(item)
        binding.ivProductColor.applyRoundedCorners10Percent()
        // The listener captures this item, so it reports the item from the most recent full bind.
        binding.root.setOnClickListener {
            adapter.onColorClickListener.invoke(item)
        }
        val config = ImageLoaderConfig.Builder()
            .placeholder(R.drawable.fw_shopping__product_placeholder)
            .error(R.drawable.fw_shopping__product_placeholder)
            .build()
        // A missing image falls back to an empty URL, and the placeholder also serves as the error
        // drawable.
        adapter.imageLoader.load(item.image?.url ?: "", binding.ivProductColor, config)
    }

    fun applyColorState(item: ProductColorItem) {
        // Every branch sets the background, overlay visibility and alpha, because a recycled
        // holder keeps whatever the previous item left there.
        when {
            // Selected State
            item.isSelected -> {
                binding.root.background =
                    binding.root.context.drawable(item.themedResources.selectedBackground())
                binding.frameColorUnavailable.visibility = View.GONE
                binding.ivProductColor.alpha = 1.0f // Set image fully visible
            }

            // Out of Stock State
            item.isAvailable.not() -> {
                binding.root.background = null // Clear selected background
                binding.frameColorUnavailable.background = binding.root.context.drawable(
                    drawableRes = item.themedResources.unavailableBackground()
                )
                binding.frameColorUnavailable.visibility = View.VISIBLE
                binding.ivProductColor.alpha = 0.5f // Set image semi-transparent
            }

            // Normal State (Available, not selected)
            else -> {
                binding.root.background = null // Clear selected background
                binding.frameColorUnavailable.visibility = View.GONE
                binding.ivProductColor.alpha = 1.0f // Set image fully visible
            }
        }
    }
}
