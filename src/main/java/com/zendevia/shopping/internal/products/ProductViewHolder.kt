/*
 * Binds one ProductListItem to a product row: title, subtitle, prices, list position, key-moment
 * badge, icon and row click. Theme, availability and highlight styling are handed to
 * ProductListAdapter.bindItem. Icons load through the adapter's image loader. Every view and
 * listener is set again on each bind, so a recycled holder shows only the current item.
 */
package com.zendevia.shopping.internal.products

import android.text.SpannableString
import android.text.Spanned
import android.text.style.StrikethroughSpan
import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.zendevia.imageloading.ImageLoaderConfig
import com.zendevia.shopping.R
import com.zendevia.shopping.ShoppingTheme
import com.zendevia.shopping.databinding.FwShoppingItemProductBinding
import com.zendevia.shopping.util.applyRoundedCornersFixed
import com.zendevia.utility.setOnSingleClick

internal class ProductViewHolder(
    val adapter: ProductListAdapter,
    val binding: FwShoppingItemProductBinding
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Runs the item's optional key-moment callback; a null callback makes the click do nothing.
     */
    private fun onKeyMomentClick(item: ProductListItem, view: View) {
        item.onKeyMomentClicked?.invoke()
    }

    fun bind(item: ProductListItem, position: Int) {
        binding.tvTitle.text = item.productName
        // The subtitle is hidden when it is null or empty.
        binding.tvSubTitle.visibility =
            if (item.productSubtitle?.isNotEmpty() == true) View.VISIBLE else View.GONE
        binding.tvSubTitle.text = item.productSubtitle

        // hidePrice hides all three price views, whatever the label holds.
        if (item.hidePrice) {
            binding.tvOriginalPrice.visibility = View.GONE
            binding.tvPrice.visibility = View.GONE
            binding.tvDiscount.visibility = View.GONE
        } else {
            val originalPrice = item.priceLabel.originalPrice
            val price = item.priceLabel.price
            // There are three cases. With both values, the struck-through original shows next to
            // the price. With price null, both are hidden even if an original price exists.
            // Otherwise only the price shows.
            if (originalPrice != null && price != null) {
                binding.tvOriginalPrice.visibility = View.VISIBLE
                SpannableString(originalPrice).apply {
                    // The strikethrough covers the whole original price string, from index 0 to
                    // its length.
                    setSpan(
                        StrikethroughSpan(),
                        0,
                        originalPrice.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    binding.tvOriginalPrice.text = this
                }
                binding.tvPrice.visibility = View.VISIBLE
                binding.tvPrice.text = price
            } else if (price == null) {
                binding.tvOriginalPrice.visibility = View.GONE
                binding.tvPrice.visibility = View.GONE
            } else {
                binding.tvOriginalPrice.visibility = View.GONE
                binding.tvPrice.visibility = View.VISIBLE
                binding.tvPrice.text = price
            }

            // Discount visibility is decided separately from the price cases: it shows only when
            // non-null and non-empty.
            val discount = item.priceLabel.discount
            binding.tvDiscount.visibility =
                if (discount?.isNotEmpty() == true) View.VISIBLE else View.GONE
            binding.tvDiscount.text = discount
        }

        // The position is zero-based, so the first row (position 0) displays 1.
        binding.tvSort.text = binding.root.context.getString(
            R.string.fw_shopping__product_position,
            position + 1
        )

        binding.keyMoment.init(item.theme == ShoppingTheme.DARK)
        binding.keyMoment.isVisible = item.hasKeyMoment
        // The listener is replaced on each bind, so a recycled row invokes the current item's
        // callback.
        binding.keyMoment.setOnClickListener { view ->
            onKeyMomentClick(item, view)
        }

        // The same availability value drives both the row styling and whether the row click acts.
        val isAvailable = item.product.isAvailable

        ProductListAdapter.bindItem(adapter, binding, item.theme, isAvailable, item.isHighlighted)

        binding.ivProductIcon.applyRoundedCornersFixed(6F)
        if (item.iconUrl != null) {
            // Cleared before loading so a recycled row does not keep the previous product's image
            // while the new one loads.
            binding.ivProductIcon.setImageDrawable(null)
            adapter.imageLoader.load(
                item.iconUrl,
                binding.ivProductIcon,
                ImageLoaderConfig.Builder()
                    .placeholder(R.drawable.fw_shopping__product_placeholder)
                    .error(R.drawable.fw_shopping__product_placeholder)
                    .build()
            )
        } else {
            // With no icon URL, the placeholder is shown directly without using the loader.
            binding.ivProductIcon.setImageResource(R.drawable.fw_shopping__product_placeholder)
        }

        // A new listener is created per bind, capturing this item and its availability.
        binding.root.setOnSingleClick(ProductItemClickListener(isAvailable, adapter, item))
    }
}
