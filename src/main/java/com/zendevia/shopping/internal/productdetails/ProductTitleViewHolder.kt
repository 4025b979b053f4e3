/*
 * Binds the product title row: name, price, struck-through original price, discount and, when
 * enabled, a link that calls the adapter's onPdpLinkClick. After layout, the name is checked for
 * ellipsis. An ellipsized title shows the separate fallback icon; otherwise an icon is appended
 * inline to the text. The adapter calls setTitleText for name-only partial updates, and calls bind
 * for everything else.
 */
package com.zendevia.shopping.internal.productdetails

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.DynamicDrawableSpan
import android.text.style.ImageSpan
import android.widget.TextView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.zendevia.shopping.R
import com.zendevia.shopping.databinding.FwShoppingItemProductTitleBinding
import com.zendevia.shopping.internal.color

internal class ProductTitleViewHolder(
    val adapter: ProductDetailsAdapter,
    val binding: FwShoppingItemProductTitleBinding,
) : ProductDetailsViewHolder(binding.root) {

    override fun bind(item: ProductDetailsItem) {
        // The cast throws for non-title items. The adapter creates this holder only for the title
        // layout view type.
        val uiData = item as ProductDetailsTitleItem

        val context = binding.root.context
        binding.tvProductName.setTextColor(context.color(uiData.mainTextColor))
        binding.tvProductName.text = uiData.productName
        binding.tvPrice.setTextColor(context.color(uiData.mainTextColor))
        binding.tvPrice.text = uiData.productPrice
        binding.tvPrice.isVisible = !uiData.hidePrice

        // Original price
        binding.tvOriginalPrice.text = uiData.originalPrice
        binding.tvOriginalPrice.isVisible = !uiData.hidePrice
        binding.tvOriginalPrice.setTextColor(context.color(uiData.originalPriceTextColorRes))
        binding.tvOriginalPrice.paint.isStrikeThruText = true

        // PDP link
        binding.ivProductLinkFallback.isGone = true
        // With hidePrice set, the discount is hidden whatever its value. Otherwise it shows only
        // when non-empty.
        if (uiData.hidePrice) {
            binding.tvDiscount.isGone = true
        } else {
            // Discount
            binding.tvDiscount.isVisible = !uiData.discount.isNullOrEmpty()
            binding.tvDiscount.text = uiData.discount
        }

        if (uiData.isLinkButtonVisible) {
            binding.tvProductName.setupTitle()
            binding.ivProductLinkFallback.setOnClickListener { adapter.onPdpLinkClick.invoke() }
        } else {
            binding.tvProductName.setOnClickListener(null)
        }
    }

    /**
     * Only the text changes, plus the link handlers when showLink is true. Fallback icon
     * visibility keeps whatever the last bind set.
     */
    fun setTitleText(productName: String, showLink: Boolean) {
        binding.tvProductName.text = productName
        if (showLink) {
            binding.tvProductName.setupTitle()
            binding.ivProductLinkFallback.setOnClickListener { adapter.onPdpLinkClick.invoke() }
        }
    }

    private fun TextView.setupTitle() {
        // post defers the ellipsis check until the text is laid out, because layout can be null
        // before that.
        post { updateEllipsisIcon() }
        setOnClickListener { adapter.onPdpLinkClick.invoke() }
    }

    private fun updateEllipsisIcon() {
        // Only the last line's ellipsis count is checked. A null layout or zero lines counts as
        // not ellipsized, so the icon goes inline.
        val isTitleEllipsized = binding.tvProductName.layout != null && binding.tvProductName.layout.lineCount > 0 &&
            binding.tvProductName.layout.getEllipsisCount(binding.tvProductName.layout.lineCount - 1) > 0

        if (isTitleEllipsized) {
            binding.ivProductLinkFallback.isVisible = true
        } else {
            //Add icon inside the text using 3 empty spaces between the title and the icon
            binding.tvProductName.text = SpannableStringBuilder(binding.tvProductName.text).apply {
                // The span covers only the last appended space. For example, "Shoe" becomes "Shoe
                // ", and index 6 to 7 is drawn as the icon, leaving two spaces before it.
                append("   ")
                setSpan(ImageSpan(binding.tvProductName.context, R.drawable.fw_shopping__pdp_link, DynamicDrawableSpan.ALIGN_BASELINE),
                    length - 1, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
    }

}
