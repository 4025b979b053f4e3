package com.zendevia.shopping.internal.productdetails

import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import com.zendevia.shopping.R
import com.zendevia.shopping.ShoppingTheme
import com.zendevia.shopping.databinding.FwShoppingItemProductDetailsDescriptionBinding
import com.zendevia.shopping.internal.color
import com.zendevia.uikit.R.dimen
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Shows a product description, rendering its HTML into the subtitle after a plain-text first pass.
 */
internal class DescriptionViewHolder(
    private val presenter: ProductDetailsAdapter,
    private val binding: FwShoppingItemProductDetailsDescriptionBinding,
) : ProductDetailsViewHolder(binding.root) {

    /** The parse of the description last bound; a rebind cancels it. */
    private var parseJob: Job? = null

    override fun bind(item: ProductDetailsItem) {
        val resources = binding.root.context.resources
        val description = item as ProductDetailsDescriptionItem
        // First positive width of the subtitle or the root, laid out or measured
        val width = listOf(
            binding.tvSubTitle.width,
            binding.tvSubTitle.measuredWidth,
            binding.root.width,
            binding.root.measuredWidth,
        ).firstOrNull { it > 0 } ?: 0
        binding.tvTitle.setTextColor(binding.root.context.color(description.titleTextColorRes))
        // The raw text is set first so the subtitle is not empty while the HTML parse runs in the
        // coroutine.
        binding.tvSubTitle.text = description.description
        binding.tvSubTitle.setTextColor(binding.root.context.color(description.textColorRes))
        binding.tvSubTitle.movementMethod = LinkMovementMethod.getInstance()

        // Replace the plain text with the parsed HTML, images limited to the available width and
        // links sent to the product link handling
        parseJob?.cancel()
        parseJob = presenter.lifecycleCoroutineScope.launch {
            // A null or empty description leaves the subtitle text null.
            binding.tvSubTitle.text = description.description.takeIf { !it.isNullOrEmpty() }?.let { desc ->
                presenter.htmlParser.parse(
                    html = if (description.theme == ShoppingTheme.DARK) desc.replace("#000000", "#ffffff") else desc,
                    placeholderRes = R.drawable.fw_shopping__product_placeholder,
                    width = width.takeIf { it > 0 }?.let {
                        // Subtracts the 36 padding on both sides. For example, 1080 px wide with
                        // 100 px padding gives 880. A result of zero or less passes null.
                        width - resources.getDimensionPixelSize(dimen.fw__padding_36) * 2
                    }?.takeIf { it > 0 },
                )?.withProductLinks()
            }
        }
    }

    /**
     * Replaces each link span with one that hands its URL to the presenter's description link
     * listener.
     */
    private fun Spanned.withProductLinks(): Spanned = SpannableString(this).apply {
        getSpans(0, length, URLSpan::class.java).forEach { span ->
            setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) = presenter.onDescriptionLinkClick(span.url)
            }, getSpanStart(span), getSpanEnd(span), getSpanFlags(span))
            removeSpan(span)
        }
    }
}
