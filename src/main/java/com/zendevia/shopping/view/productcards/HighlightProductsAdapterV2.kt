/*
 * Binds a list of HighlightedItemV2 display models to product card views in a RecyclerView, and
 * reports a tap on a card with that item's Product. Submitted lists are diffed through DiffUtils,
 * which matches rows by id and rebinds a row only when its display fields differ. Each bind sets
 * the card's width, image and title, then fills the price area in one of four ways: prices hidden,
 * original price struck through, plain price, or a sold-out label. updateAdapterItemConfig stores
 * a width and an orientation flag that bind reads, then rebinds every row.
 */
package com.zendevia.shopping.view.productcards

import android.annotation.SuppressLint
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StrikethroughSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.zendevia.common.product.Product
import com.zendevia.imageloading.ImageLoader
import com.zendevia.imageloading.ImageLoaderConfig
import com.zendevia.shopping.R
import com.zendevia.shopping.ShoppingTheme
import com.zendevia.shopping.databinding.FwShoppingHighlightedProductLightV2Binding
import com.zendevia.shopping.util.applyRoundedCorners10Percent
import com.zendevia.utility.setOnSingleClick

internal class HighlightProductsAdapterV2(
    private val imageLoader: ImageLoader,
    private val theme: ShoppingTheme = ShoppingTheme.LIGHT,
    private val onProductClick: (Product) -> Unit,
) : ListAdapter<HighlightedItemV2, HighlightProductsAdapterV2.ItemViewHolder>(DiffUtils()) {

    /**
     * Null until updateAdapterItemConfig runs; while it is null, fixed-width cards use the
     * fw_shopping__highlight_product_width dimension.
     */
    private var customItemWidth: Int? = null
    /**
     * Set only through updateAdapterItemConfig; in landscape even a lone card keeps the fixed
     * width.
     */
    private var isLandscape: Boolean = false

    class DiffUtils() : DiffUtil.ItemCallback<HighlightedItemV2>() {
        override fun areItemsTheSame(oldItem: HighlightedItemV2, newItem: HighlightedItemV2): Boolean {
            // A matching id marks the same row, so DiffUtil can animate moves and updates instead
            // of a remove followed by an insert.
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: HighlightedItemV2, newItem: HighlightedItemV2): Boolean {
            // Uses HighlightedItemV2.equals, which skips product. A new Product with unchanged
            // display fields therefore does not rebind the row, and the click handler keeps
            // delivering the earlier Product instance.
            return oldItem == newItem
        }
    }

    internal inner class ItemViewHolder(val binding: FwShoppingHighlightedProductLightV2Binding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Each branch sets the visibility of every price view it touches, because holders are
         * reused and may still show the previous item's state.
         */
        fun bind(item: HighlightedItemV2) {

            val context = binding.root.context

            binding.root.setOnSingleClick {
                onProductClick(item.product)
            }

            binding.ivProductImage.applyRoundedCorners10Percent()

            // if single item is added fill parent otherwise set fixed width
            if (itemCount <= 1 && !isLandscape) {
                // itemCount is the adapter's current list size. For example, one item in portrait
                // fills the parent, while two items, or one item in landscape, take the fixed
                // width.
                binding.root.layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT)
            } else {
                val width = customItemWidth ?: context.resources.getDimension(R.dimen.fw_shopping__highlight_product_width).toInt()
                binding.root.layoutParams = RecyclerView.LayoutParams(width, RecyclerView.LayoutParams.MATCH_PARENT)
            }

            // Load Image
            item.url?.let { url ->
                imageLoader.load(
                    url = url,
                    imageView = binding.ivProductImage,
                    config = ImageLoaderConfig.Builder()
                        .placeholder(R.drawable.fw_shopping__product_placeholder)
                        .error(R.drawable.fw_shopping__product_placeholder)
                        .build(),
                )
            } ?: binding.ivProductImage.setImageResource(R.drawable.fw_shopping__product_placeholder)

            binding.tvProductTitle.text = item.name

            if (item.isAvailable) {
                if (item.hidePrice) {
                    binding.tvOriginalPrice.isVisible = false
                    binding.tvPrice.isVisible = false
                    binding.tvDiscount.isVisible = false
                } else {
                    when {
                        item.originalPrice != null && item.price != null -> {
                            binding.tvOriginalPrice.isVisible = true
                            // item.originalPrice smart-casts to String here because it is a val
                            // already checked as non-null in this branch. The span covers its
                            // whole length.
                            val spannable = SpannableString(item.originalPrice)
                            spannable.setSpan(
                                StrikethroughSpan(),
                                0,
                                item.originalPrice.length,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
                            )
                            binding.tvOriginalPrice.text = spannable
                            binding.tvPrice.isVisible = true
                            binding.tvPrice.text = item.price
                        }
                        item.price != null -> {
                            binding.tvOriginalPrice.isVisible = false
                            binding.tvPrice.isVisible = true
                            binding.tvPrice.text = item.price
                        }
                        else -> {
                            binding.tvOriginalPrice.isVisible = false
                            binding.tvPrice.isVisible = false
                        }
                    }
                    // A null or empty discount hides the badge, but its text is assigned either
                    // way.
                    binding.tvDiscount.isVisible = !item.discount.isNullOrEmpty()
                    binding.tvDiscount.text = item.discount
                }
                binding.tvPrice.text = item.price
            } else {
                // Unavailable items reuse the price view for the sold-out label, whatever
                // hidePrice says.
                binding.tvPrice.isVisible = true
                binding.tvDiscount.isVisible = false
                binding.tvOriginalPrice.isVisible = false
                binding.tvPrice.text = context.getString(R.string.fw_shopping__sold_out)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val binding = FwShoppingHighlightedProductLightV2Binding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false,
        )
        return ItemViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateAdapterItemConfig(widthInPx: Int, isLandscape: Boolean) {
        this.customItemWidth = widthInPx
        this.isLandscape = isLandscape
        // DiffUtil sees no change in the items themselves, so a full rebind is needed for every
        // card to pick up the new width and orientation.
        notifyDataSetChanged()
    }
}
