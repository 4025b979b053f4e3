/*
 * Shows a horizontal list of product cards for a video, using either a built-in card layout or a
 * card view from a supplied provider, chosen per item by its subtype. The adapter maps each item
 * to a layout id in getItemViewType. onCreateViewHolder uses that id to build the matching holder,
 * and onBindViewHolder hands the item and position to that holder's bind. Default cards restyle
 * every view on each bind from the item's configuration, with theme resources as fallbacks.
 * Accessibility focus is reported through one replaceable listener field that the delegates read
 * at event time. List updates go through DiffUtil keyed on productId.
 */
package com.zendevia.shopping.view.productcards

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Outline
import android.graphics.PorterDuff
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.zendevia.analyticsevents.VideoInfo
import com.zendevia.imageloading.ImageLoader
import com.zendevia.imageloading.ImageLoaderConfig
import com.zendevia.shopping.ProductCardCTAButtonStyle
import com.zendevia.shopping.ProductCardLabelConfiguration
import com.zendevia.shopping.ProductCardPriceConfiguration
import com.zendevia.shopping.R
import com.zendevia.shopping.databinding.FwShoppingProductCardContainerBinding
import com.zendevia.shopping.databinding.FwShoppingProductCardItemBinding
import com.zendevia.shopping.internal.color
import com.zendevia.shopping.internal.drawable
import com.zendevia.shopping.util.applyRoundedCorners10Percent

/**
 * cardWidthPx and cardHeightPx size only custom-card containers, and only once, when the holder is
 * created. customProductCardViewProvider must be non-null whenever a ProductCardItemCustom is
 * shown, because the custom holder dereferences it with !!.
 */
internal class HighlightProductsAdapterForVideoV1(
    private val imageLoader: ImageLoader,
    private val cardWidthPx: Int,
    private val cardHeightPx: Int,
    private val customProductCardViewProvider: (() -> FwProductCardView)?,
    private val videoInfo: VideoInfo,
) : ListAdapter<ProductCardItem, HighlightProductsAdapterForVideoV1.ProductCardViewHolder>(DiffCallback) {

    /**
     * Starts as a no-op. The accessibility delegates call this property when an event happens
     * rather than capturing its value, so a listener set after cards are bound still receives
     * focus events.
     */
    private var onAccessibilityFocused: (View, Int) -> Unit = { _, _ -> }

    /**
     * bind receives the adapter position; click callbacks read the holder's position when clicked.
     */
    abstract class ProductCardViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        abstract fun bind(item: ProductCardItem, position: Int)
    }

    /**
     * Changes the existing layoutParams in place, so they must already be set; the inflate calls
     * pass the parent, which sets them. apply returns the view, and requestLayout then makes the
     * new size take effect.
     */
    private fun View.setItemSize(widthInPx: Int, heightInPx: Int) =
        apply {
            layoutParams.width = widthInPx
            layoutParams.height = heightInPx
        }.requestLayout()

    /**
     * Recycled holders may still carry strike-through from an earlier item, so the null branch
     * turns the paint flag off and clears the text, and a card without an original price shows
     * nothing.
     */
    private fun TextView.setOriginalPrice(item: ProductCardItemDefault) {
        item.originalPriceLabel?.let {
            paint.isStrikeThruText = true
            text = item.originalPriceLabel
        } ?: kotlin.run {
            paint.isStrikeThruText = false
            text = ""
        }
    }

    /**
     * Reports accessibility focus on the card and on its CTA container to [onAccessibilityFocused]
     * together with the given index.
     */
    private fun setupAccessibility(
        binding: FwShoppingProductCardItemBinding,
        index: Int
    ) {
        // Both the card root and the CTA container report focus with the same index, so a listener
        // cannot tell from the index which of the two was focused; only host differs.
        ViewCompat.setAccessibilityDelegate(
            binding.root,
            object : AccessibilityDelegateCompat() {
                override fun onInitializeAccessibilityNodeInfo(
                    host: View,
                    info: AccessibilityNodeInfoCompat
                ) {
                    super.onInitializeAccessibilityNodeInfo(host, info)

                    // onInitializeAccessibilityNodeInfo runs whenever the node info is rebuilt,
                    // and this check limits reports to moments when the node currently has
                    // accessibility focus.
                    if (info.isAccessibilityFocused) {
                        onAccessibilityFocused(host, index)
                    }
                }
            }
        )
        ViewCompat.setAccessibilityDelegate(
            binding.ctaLabelContainer,
            object : AccessibilityDelegateCompat() {
                override fun onInitializeAccessibilityNodeInfo(
                    host: View,
                    info: AccessibilityNodeInfoCompat
                ) {
                    super.onInitializeAccessibilityNodeInfo(host, info)

                    if (info.isAccessibilityFocused) {
                        onAccessibilityFocused(host, index)
                    }
                }
            }
        )
    }

    /**
     * viewType is the layout id returned by getItemViewType, so every value that method returns
     * has a matching branch here.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductCardViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            R.layout.fw_shopping__product_card_item -> {
                val binding = FwShoppingProductCardItemBinding.inflate(inflater, parent, false)
                ProductCardDefaultViewHolder(binding)
            }
            R.layout.fw_shopping__product_card_container -> {
                val binding = FwShoppingProductCardContainerBinding.inflate(inflater, parent, false)
                // Custom cards get the fixed size passed to the adapter at creation; default cards
                // are sized per item in bind instead.
                binding.root.setItemSize(cardWidthPx, cardHeightPx)
                ProductCardCustomViewHolder(binding.root)
            }
            else -> {
                throw IllegalArgumentException("Unknown product card item view type: $viewType")
            }
        }
    }

    /**
     * Using the layout resource id as the view type keeps the two card kinds in separate recycle
     * pools. A default item is therefore never bound to a custom holder, whose cast in bind would
     * fail.
     */
    override fun getItemViewType(position: Int): Int {
        return when (val item = getItem(position)) {
            is ProductCardItemDefault -> R.layout.fw_shopping__product_card_item
            is ProductCardItemCustom -> R.layout.fw_shopping__product_card_container
            else -> throw IllegalArgumentException("Unknown product card item type: ${item.javaClass}")
        }
    }

    /**
     * The holder decides how to bind, so any casting is done in the holder subtype that matches
     * the view type.
     */
    override fun onBindViewHolder(holder: ProductCardViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item, position)
    }

    /**
     * Replaces the previous listener. Because the delegates read the field at event time, already
     * bound cards use the new listener too.
     */
    fun setOnAccessibilityFocusListener(onAccessibilityFocused: (View, Int) -> Unit) {
        this.onAccessibilityFocused = onAccessibilityFocused
    }

    inner class ProductCardCustomViewHolder(view: View) : ProductCardViewHolder(view) {
        private val customCardContainer = view.findViewById<FrameLayout>(R.id.custom_card_container)!!
        private val overlay = view.findViewById<View>(R.id.overlay)!!
        /**
         * The provider is called once per holder, not once per bind, so a recycled holder keeps
         * the same custom view and only rebinds it. The view fills the container through
         * MATCH_PARENT params before being attached.
         */
        private val customCardView: FwProductCardView =
            customProductCardViewProvider!!.invoke().apply {
                layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT,
                )
                customCardContainer.addView(this)
            }

        @SuppressLint("ClickableViewAccessibility")
        override fun bind(item: ProductCardItem, position: Int) {
            // The cast holds because this holder is only created for the layout that
            // getItemViewType returns for ProductCardItemCustom.
            val productCardDetails = (item as ProductCardItemCustom).productCardDetails
            customCardView.bind(productCardDetails, videoInfo)
            // Clicks are taken by the overlay, not the custom card view, and report the card's
            // position at click time; a card already removed from the list has none.
            overlay.setOnClickListener {
                if (bindingAdapterPosition != RecyclerView.NO_POSITION) item.onItemClick(bindingAdapterPosition)
            }
        }
    }

    inner class ProductCardDefaultViewHolder(
        private val binding: FwShoppingProductCardItemBinding
    ) : ProductCardViewHolder(binding.root) {

        /**
         * A configured text color tints both the label and the arrow image with SRC_ATOP, so the
         * arrow matches the text. Without one, both fall back to the theme text color, which also
         * clears a color left from a previous item.
         */
        private fun setCtaButtonAndArrowStyle(
            binding: FwShoppingProductCardItemBinding,
            context: Context,
            themedResources: ProductCardItemDefault.ThemedResources,
            ctaButtonStyle: ProductCardCTAButtonStyle?
        ) =
            with(binding) {
                ctaButtonStyle?.fontSize?.let {
                    // Sizes use COMPLEX_UNIT_PX, so a fontSize of 14 gives 14 pixels regardless of
                    // screen density or the user's font scale.
                    tvCtaLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, it.toFloat())
                }

                ctaButtonStyle?.typeface?.let {
                    tvCtaLabel.typeface = it
                }

                ctaButtonStyle?.textColor?.let {
                    tvCtaLabel.setTextColor(it)
                    ivCtaLabelArrow.setColorFilter(
                        it,
                        PorterDuff.Mode.SRC_ATOP
                    )
                } ?: kotlin.run {
                    tvCtaLabel.setTextColor(context.color(themedResources.getTextColorRes()))
                    ivCtaLabelArrow.setColorFilter(
                        context.color(themedResources.getTextColorRes()),
                        PorterDuff.Mode.SRC_ATOP
                    )
                }
            }

        /**
         * Text color always gets a value, either from the configuration or from the theme, so
         * recycled cards never keep another item's price color. The other properties are applied
         * only when they are configured.
         */
        private fun setPriceLabelStyle(
            binding: FwShoppingProductCardItemBinding,
            context: Context,
            themedResources: ProductCardItemDefault.ThemedResources,
            priceConfiguration: ProductCardPriceConfiguration?
        ) = with(binding) {
            priceConfiguration?.priceLabel?.textColor?.let {
                tvPrice.setTextColor(it)
            } ?: run {
                tvPrice.setTextColor(
                    context.color(
                        themedResources.getTextColorRes()
                    )
                )
            }
            priceConfiguration?.priceLabel?.fontSize?.let {
                tvPrice.setTextSize(TypedValue.COMPLEX_UNIT_PX, it.toFloat())
            }

            priceConfiguration?.priceLabel?.numberOfLines?.let {
                // maxLines is applied only for values of 1 or more; 0 or a negative number leaves
                // the current limit in place.
                if (it >= 1) {
                    tvPrice.maxLines = it
                }
            }

            priceConfiguration?.priceLabel?.typeface?.let {
                tvPrice.typeface = it
            }
        }

        private fun setProductTitleStyle(
            binding: FwShoppingProductCardItemBinding,
            context: Context,
            themedResources: ProductCardItemDefault.ThemedResources,
            nameLabelConfiguration: ProductCardLabelConfiguration?
        ) = with(binding) {

            nameLabelConfiguration?.textColor?.let {
                tvProductTitle.setTextColor(it)
            } ?: run {
                tvProductTitle.setTextColor(
                    context.color(
                        themedResources.getTextColorRes()
                    )
                )
            }

            nameLabelConfiguration?.fontSize?.let {
                tvProductTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, it.toFloat())
            }

            nameLabelConfiguration?.numberOfLines?.let {
                if (it >= 1) {
                    tvProductTitle.maxLines = it
                }
            }

            nameLabelConfiguration?.typeface?.let {
                tvProductTitle.typeface = it
            }
        }

        /**
         * Works like the price styling but falls back to the theme's own original-price color
         * resource instead of the general text color.
         */
        private fun setOriginalPriceLabelStyle(
            binding: FwShoppingProductCardItemBinding,
            context: Context,
            themedResources: ProductCardItemDefault.ThemedResources,
            priceConfiguration: ProductCardPriceConfiguration?
        ) = with(binding) {
            priceConfiguration?.originalPriceLabel?.textColor?.let {
                tvOriginalPrice.setTextColor(it)
            } ?: run {
                tvOriginalPrice.setTextColor(
                    context.color(
                        themedResources.getTextOriginalPriceColorRes()
                    )
                )
            }
            priceConfiguration?.originalPriceLabel?.fontSize?.let {
                tvOriginalPrice.setTextSize(TypedValue.COMPLEX_UNIT_PX, it.toFloat())
            }

            priceConfiguration?.originalPriceLabel?.numberOfLines?.let {
                if (it >= 1) {
                    tvOriginalPrice.maxLines = it
                }
            }

            priceConfiguration?.originalPriceLabel?.typeface?.let {
                tvOriginalPrice.typeface = it
            }
        }

        private fun setBackgroundStyle(
            binding: FwShoppingProductCardItemBinding,
            context: Context,
            themedResources: ProductCardItemDefault.ThemedResources,
            backgroundColor: Int?
        ) = with(binding) {
            // Clearing the background first makes setBackgroundColor install a new color drawable,
            // rather than recolor the drawable a previous bind may have set. Without a color, the
            // themed drawable is loaded again.
            backgroundColor?.let {
                root.background = null
                root.setBackgroundColor(it)
            } ?: run {
                root.background = ContextCompat.getDrawable(
                    context,
                    themedResources.getBackgroundDrawableRes()
                )
            }
            // The placeholder background and text color come only from the theme, with no per-item
            // override.
            ivProductPlaceholderBackground.background = context.drawable(
                themedResources.getImagePlaceholderBackgroundDrawableRes()
            )
            tvPlaceholderText.setTextColor(
                context.color(
                    themedResources.getImagePlaceholderTextColor()
                )
            )
        }

        /**
         * Runs on every bind, and the background, text colors and arrow tint it sets each get
         * either a configured value or a theme default. Their state from an earlier item therefore
         * does not carry over.
         */
        private fun setTheme(
            binding: FwShoppingProductCardItemBinding,
            themedResources: ProductCardItemDefault.ThemedResources,
            nameLabel: ProductCardLabelConfiguration?,
            ctaButtonStyle: ProductCardCTAButtonStyle?,
            priceConfiguration: ProductCardPriceConfiguration?,
            backgroundColor: Int?
        ) {
            val context = binding.root.context
            setBackgroundStyle(
                binding,
                context,
                themedResources,
                backgroundColor
            )
            setProductTitleStyle(
                binding,
                context,
                themedResources,
                nameLabel
            )
            setPriceLabelStyle(
                binding,
                context,
                themedResources,
                priceConfiguration
            )
            setOriginalPriceLabelStyle(
                binding,
                context,
                themedResources,
                priceConfiguration
            )
            setCtaButtonAndArrowStyle(binding, context, themedResources, ctaButtonStyle)
        }

        /**
         * The outline is computed from the view's size when the outline is updated. A 200×300 card
         * with radius 16 clips to a round rect (0, 0, 200, 300) with 16-pixel corners, and
         * clipToOutline makes children respect it.
         */
        private fun setCornerRadius(binding: FwShoppingProductCardItemBinding, cornerRadius: Float) {
            binding.root.outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View?, outline: Outline?) {
                    view?.let {
                        outline?.setRoundRect(0, 0, it.width, it.height, cornerRadius)
                    }
                }
            }
            binding.root.clipToOutline = true
        }

        /**
         * Assigning this provider replaces any outline provider the image already had.
         */
        private fun setProductImageCornerRadius(binding: FwShoppingProductCardItemBinding, cornerRadius: Float) {
            binding.ivProductImage.outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View?, outline: Outline?) {
                    view?.let {
                        outline?.setRoundRect(0, 0, it.width, it.height, cornerRadius)
                    }
                }
            }
            binding.ivProductImage.clipToOutline = true
        }

        /**
         * The placeholder is hidden once the image loads and shown if loading fails. With no URL,
         * nothing is requested and the placeholder is shown at once.
         */
        private fun loadImage(itemBinding: FwShoppingProductCardItemBinding, item: ProductCardItemDefault) {
            item.productImageUrl?.let { imageUrl ->
                imageLoader.load(
                    url = imageUrl,
                    imageView = binding.ivProductImage,
                    config = ImageLoaderConfig.Builder()
                        .onLoadCompleted { itemBinding.ivProductPlaceholderContainer.visibility = View.GONE }
                        .onLoadFailed { itemBinding.ivProductPlaceholderContainer.visibility = View.VISIBLE }
                        .build(),
                )
            } ?: run {
                itemBinding.ivProductPlaceholderContainer.visibility = View.VISIBLE
            }
        }

        /**
         * The cast holds because getItemViewType maps ProductCardItemDefault to this holder's
         * layout. Inside with, bare names such as productName, priceLabel and themedResources are
         * read from the item.
         */
        override fun bind(item: ProductCardItem, position: Int) = with(item as ProductCardItemDefault) {
            setTheme(
                binding = binding,
                nameLabel = item.nameLabel,
                backgroundColor = item.backgroundColor,
                ctaButtonStyle = item.ctaButtonStyle,
                priceConfiguration = item.priceConfiguration,
                themedResources = themedResources,
            )

            setCornerRadius(binding, item.cornerRadius)

            binding.ivProductImage.applyRoundedCorners10Percent()
            loadImage(binding, item)

            // The icon radius is applied after applyRoundedCorners10Percent, so when it is
            // configured it is the last outline assigned to the image.
            val cornerRadius = item.iconConfiguration?.cornerRadius
            if (cornerRadius != null) {
                setProductImageCornerRadius(binding, cornerRadius.toFloat())
            }

            // The card is resized only when both dimensions are set; if either is null, the size
            // from the previous bind or the layout stays.
            val width = item.width
            val height = item.height
            if (width != null && height != null) {
                binding.root.setItemSize(width, height)
            }

            binding.tvProductTitle.text = productName
            binding.tvPrice.text = item.priceLabel
            // INVISIBLE rather than GONE keeps the price rows' space, so cards with hidden prices
            // keep the same layout as cards that show them.
            binding.tvPrice.visibility = if (item.isPriceVisible) View.VISIBLE else View.INVISIBLE
            binding.tvOriginalPrice.visibility = if (item.isPriceVisible) View.VISIBLE else View.INVISIBLE
            binding.tvOriginalPrice.setOriginalPrice(item)

            // The click reports the card's position at click time; a moved card is not rebound.
            binding.root.setOnClickListener {
                item.onItemClick(bindingAdapterPosition)
            }

            // Spoken label combining name and price; for example, "Lamp" and "12.00" give "Lamp
            // 12.00".
            binding.root.contentDescription = "$productName $priceLabel"

            binding.tvCtaLabel.text = item.ctaLabel
            binding.ctaLabelContainer.contentDescription = item.ctaLabel
            // INVISIBLE keeps the CTA area's space, in the same way as the price rows.
            binding.ctaLabelContainer.visibility = if (item.isCtaVisible) View.VISIBLE else View.INVISIBLE
            // Accessibility uses the layoutPosition of this bind, while the click listener reads
            // bindingAdapterPosition at click time.
            setupAccessibility(binding, layoutPosition)
        }
    }

    companion object {
        /**
         * Identity is productId alone, so an item whose id stays the same but whose subtype
         * changes counts as the same item with changed contents. The new view type then makes
         * RecyclerView bind it in a holder of the other kind.
         */
        private val DiffCallback = object : DiffUtil.ItemCallback<ProductCardItem>() {
            override fun areItemsTheSame(oldItem: ProductCardItem, newItem: ProductCardItem) =
                oldItem.productId == newItem.productId

            // Contents are compared with equals only when both items share a subtype; mixed
            // subtypes always count as changed, so the card is rebound.
            override fun areContentsTheSame(oldItem: ProductCardItem, newItem: ProductCardItem) = when {
                newItem is ProductCardItemDefault && oldItem is ProductCardItemDefault -> {
                    newItem == oldItem
                }
                newItem is ProductCardItemCustom && oldItem is ProductCardItemCustom -> {
                    newItem == oldItem
                }
                else -> false
            }
        }
    }
}
