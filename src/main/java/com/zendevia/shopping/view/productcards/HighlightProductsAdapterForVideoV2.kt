/*
 * Displays highlighted products as RecyclerView cards, each showing an image, a title and a price
 * block that depends on availability and price fields. ListAdapter diffs submitted lists by id and
 * equality. onBindViewHolder hands each item to ItemViewHolder.bind, which sizes the card, loads
 * the image, fills the text and installs an accessibility delegate. Two pieces of adapter state
 * shape every bind: the width and orientation set by updateAdapterItemConfig, and the current item
 * count. Both trigger rebinds when they change so existing cards pick up the new layout. Product
 * clicks and accessibility focus are passed out through callbacks.
 */
package com.zendevia.shopping.view.productcards

import android.annotation.SuppressLint
import android.text.Spanned
import android.text.SpannableString
import android.text.style.StrikethroughSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.zendevia.common.product.Product
import com.zendevia.imageloading.ImageLoader
import com.zendevia.imageloading.ImageLoaderConfig
import com.zendevia.shopping.R
import com.zendevia.shopping.databinding.FwShoppingHighlightedProductForVideoLightV2Binding
import com.zendevia.shopping.util.applyRoundedCorners10Percent
import com.zendevia.utility.setOnSingleClick

internal class HighlightProductsAdapterForVideoV2(
    private val imageLoader: ImageLoader,
    private val onProductClick: (Product) -> Unit
) : ListAdapter<HighlightedItemV2, HighlightProductsAdapterForVideoV2.ItemViewHolder>(DiffUtils()) {

    /**
     * Defaults to a no-op so the delegate can invoke it before any listener is set.
     */
    private var onAccessibilityFocused: (View, Int) -> Unit = { _, _ -> }
    /**
     * Stays null until updateAdapterItemConfig runs; while null, cards use the dimension resource
     * width.
     */
    private var customItemWidth: Int? = null
    /**
     * Starts false, so a single item fills the list until a landscape config is applied.
     */
    private var isLandscape: Boolean = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val binding = FwShoppingHighlightedProductForVideoLightV2Binding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ItemViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }

    fun setOnAccessibilityFocusListener(onAccessibilityFocused: (View, Int) -> Unit) {
        this.onAccessibilityFocused = onAccessibilityFocused
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateAdapterItemConfig(widthInPx: Int, isLandscape: Boolean) {
        this.customItemWidth = widthInPx
        this.isLandscape = isLandscape
        // A full rebind is needed because the new width applies to every visible card, not to
        // particular items.
        notifyDataSetChanged()
    }

    override fun onCurrentListChanged(previousList: List<HighlightedItemV2>, currentList: List<HighlightedItemV2>) {
        // A single item in portrait fills the list, so every row is rebound when the count crosses
        // one; DiffUtil sees no change in the rows that stay.
        if ((previousList.size <= 1) != (currentList.size <= 1)) notifyItemRangeChanged(0, currentList.size)
    }

    class DiffUtils : DiffUtil.ItemCallback<HighlightedItemV2>() {
        override fun areItemsTheSame(
            oldItem: HighlightedItemV2,
            newItem: HighlightedItemV2
        ): Boolean {
            // Matching ids let DiffUtil treat an updated product as the same row and animate a
            // change rather than a remove and insert.
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(
            oldItem: HighlightedItemV2,
            newItem: HighlightedItemV2
        ): Boolean {
            // Uses HighlightedItemV2 equality, so any field difference rebinds the row.
            return oldItem == newItem
        }

    }

    private fun setupAccessibility(
        binding: FwShoppingHighlightedProductForVideoLightV2Binding,
        holder: RecyclerView.ViewHolder
    ) {
        // The delegate is replaced on every bind, and the index is read when focus is reported, so
        // it follows the holder's current position after recycling or a move.
        ViewCompat.setAccessibilityDelegate(binding.root, object : AccessibilityDelegateCompat() {
            override fun onInitializeAccessibilityNodeInfo(
                host: View,
                info: AccessibilityNodeInfoCompat
            ) {
                super.onInitializeAccessibilityNodeInfo(host, info)
                // Focus is reported only when node info is built for a view that already holds
                // accessibility focus. The position can be RecyclerView.NO_POSITION if the holder
                // is no longer bound.
                if (info.isAccessibilityFocused) {
                    onAccessibilityFocused(host, holder.bindingAdapterPosition)
                }
            }
        })
    }

    inner class ItemViewHolder(val binding: FwShoppingHighlightedProductForVideoLightV2Binding) :
        RecyclerView.ViewHolder(binding.root) {

        @SuppressLint("SetTextI18n")
        fun bind(item: HighlightedItemV2) {
            binding.root.context.run {
                // Set on every bind so a recycled holder reports the product it currently shows.
                binding.root.setOnSingleClick {
                    onProductClick.invoke(item.product)
                }
                binding.ivProductImage.applyRoundedCorners10Percent()
                // A single item in portrait fills the whole list
                if (itemCount <= 1 && !isLandscape) {
                    binding.root.layoutParams = RecyclerView.LayoutParams(
                        RecyclerView.LayoutParams.MATCH_PARENT,
                        RecyclerView.LayoutParams.MATCH_PARENT
                    )
                } else {
                    // After updateAdapterItemConfig has run, the resource width is never used
                    // again, because customItemWidth is not reset to null.
                    val width = customItemWidth
                        ?: resources.getDimension(R.dimen.fw_shopping__highlight_product_width)
                            .toInt()
                    binding.root.layoutParams = RecyclerView.LayoutParams(
                        width,
                        RecyclerView.LayoutParams.MATCH_PARENT
                    )
                }
                val imageUrl = item.url
                if (imageUrl != null) {
                    imageLoader.load(
                        imageUrl, binding.ivProductImage, ImageLoaderConfig.Builder()
                            .placeholder(R.drawable.fw_shopping__product_placeholder)
                            .error(R.drawable.fw_shopping__product_placeholder)
                            .build()
                    )
                } else {
                    // Without an image URL the placeholder is set directly, which also clears any
                    // image left by a recycled holder.
                    binding.ivProductImage.setImageResource(R.drawable.fw_shopping__product_placeholder)
                }
                binding.tvProductTitle.text = item.name
                if (item.isAvailable) {
                    if (item.hidePrice) {
                        binding.tvOriginalPrice.visibility = View.GONE
                        binding.tvPrice.visibility = View.GONE
                        binding.tvDiscount.visibility = View.GONE
                    } else {
                        // Both prices present means a sale display: the original price is struck
                        // through beside the current price. A price alone hides the original, and
                        // no price hides both.
                        if (item.originalPrice != null && item.price != null) {
                            binding.tvOriginalPrice.visibility = View.VISIBLE
                            val spannable = SpannableString(item.originalPrice)
                            // The span covers the whole original price string, from 0 to its
                            // length.
                            spannable.setSpan(
                                StrikethroughSpan(), 0, item.originalPrice.length,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                            binding.tvOriginalPrice.text = spannable
                            binding.tvPrice.visibility = View.VISIBLE
                            binding.tvPrice.text = item.price
                        } else if (item.price != null) {
                            binding.tvOriginalPrice.visibility = View.GONE
                            binding.tvPrice.visibility = View.VISIBLE
                            binding.tvPrice.text = item.price
                        } else {
                            binding.tvOriginalPrice.visibility = View.GONE
                            binding.tvPrice.visibility = View.GONE
                        }
                        // An empty discount string is treated like null, so the badge never shows
                        // blank.
                        binding.tvDiscount.visibility =
                            if (item.discount != null && item.discount.isNotEmpty()) {
                                View.VISIBLE
                            } else {
                                View.GONE
                            }

                        binding.tvDiscount.text = item.discount
                    }
                    binding.tvPrice.text = item.price
                } else {
                    // Unavailable items reuse the price view to show the sold-out text, with the
                    // discount and original price hidden.
                    binding.tvPrice.visibility = View.VISIBLE
                    binding.tvDiscount.visibility = View.GONE
                    binding.tvOriginalPrice.visibility = View.GONE
                    binding.tvPrice.text = getString(R.string.fw_shopping__sold_out)
                }
                // Called last, after the views are configured, so the delegate from any earlier
                // bind is replaced for this holder.
                setupAccessibility(binding, this@ItemViewHolder)
            }
        }
    }
}
