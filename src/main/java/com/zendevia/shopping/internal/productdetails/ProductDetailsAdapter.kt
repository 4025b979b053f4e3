/*
 * Renders the product details screen as a RecyclerView list of ProductDetailsItem subtypes, with a
 * view holder class for each subtype. Layout resource ids double as view types: getItemViewType
 * maps an item class to a layout, and onCreateViewHolder maps the same id back to a binding and a
 * holder. The constructor's callbacks and helpers are public properties, so holders that receive
 * the adapter as presenter or adapter can call them. Payloads from ProductDetailsDiffCallback let
 * single views update without a full rebind.
 */
package com.zendevia.shopping.internal.productdetails

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.zendevia.imageloading.ImageLoader
import com.zendevia.shopping.R
import com.zendevia.shopping.databinding.FwShoppingItemProductDetailsColorSelectorBinding
import com.zendevia.shopping.databinding.FwShoppingItemProductDetailsDescriptionBinding
import com.zendevia.shopping.databinding.FwShoppingItemProductDetailsHeaderBinding
import com.zendevia.shopping.databinding.FwShoppingItemProductDetailsOptionsBinding
import com.zendevia.shopping.databinding.FwShoppingItemProductTitleBinding
import com.zendevia.shopping.internal.productdetails.colorselector.ProductColorItem
import com.zendevia.shopping.internal.utils.ProductUtils

internal class ProductDetailsAdapter(
    val onAttributeClickListener: OnAttributeClickListener,
    val lifecycleCoroutineScope: LifecycleCoroutineScope,
    val htmlParser: ProductUtils,
    val imageLoader: ImageLoader,
    val onColorClickListener: (ProductColorItem) -> Unit,
    val onPdpLinkClick: () -> Unit,
    val onDescriptionLinkClick: (String) -> Unit,
) : ListAdapter<ProductDetailsItem, RecyclerView.ViewHolder>(ProductDetailsDiffCallback()) {
    /**
     * The value is a layout id, so onCreateViewHolder must handle the same ids. An item subtype
     * missing here fails with IllegalStateException from error().
     */
    @LayoutRes
    override fun getItemViewType(position: Int): Int {
        return when (val item = getItem(position)) {
            is ProductDetailsHeaderItem -> R.layout.fw_shopping__item_product_details_header
            is ProductDetailsAttributeItem -> R.layout.fw_shopping__item_product_details_options
            is ProductDetailsDescriptionItem -> R.layout.fw_shopping__item_product_details_description
            is ProductColorSelectorItem -> R.layout.fw_shopping__item_product_details_color_selector
            is ProductDetailsTitleItem -> R.layout.fw_shopping__item_product_title
            else -> error("Unknown item type")
        }
    }

    /**
     * Each binding is inflated with attachToParent false, because RecyclerView attaches item views
     * itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            R.layout.fw_shopping__item_product_details_header -> {
                val imageBinding =
                    FwShoppingItemProductDetailsHeaderBinding.inflate(inflater, parent, false)

                HeaderViewHolder(
                    binding = imageBinding,
                    imageLoader = imageLoader,
                )
            }
            R.layout.fw_shopping__item_product_title -> {
                val titleBinding =
                    FwShoppingItemProductTitleBinding.inflate(inflater, parent, false)

                // The title holder gets the adapter so that its link clicks can call
                // onPdpLinkClick.
                ProductTitleViewHolder(
                    adapter = this@ProductDetailsAdapter,
                    binding = titleBinding,
                )
            }
            R.layout.fw_shopping__item_product_details_color_selector -> {
                val colorSelectorBinding =
                    FwShoppingItemProductDetailsColorSelectorBinding.inflate(inflater, parent, false)

                ColorSelectorViewHolder(
                    presenter = this@ProductDetailsAdapter,
                    binding = colorSelectorBinding,
                )
            }
            R.layout.fw_shopping__item_product_details_options -> {
                val optionsBinding =
                    FwShoppingItemProductDetailsOptionsBinding.inflate(inflater, parent, false)

                OptionsViewHolder(
                    presenter = this@ProductDetailsAdapter,
                    binding = optionsBinding,
                )
            }
            R.layout.fw_shopping__item_product_details_description -> {
                val descriptionBinding =
                    FwShoppingItemProductDetailsDescriptionBinding.inflate(inflater, parent, false)

                DescriptionViewHolder(
                    presenter = this@ProductDetailsAdapter,
                    binding = descriptionBinding,
                )
            }
            else -> error("Unknown view type")
        }
    }

    /**
     * The cast throws ClassCastException for any holder that is not a ProductDetailsViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) =
        (holder as ProductDetailsViewHolder).bind(getItem(position))

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>,
    ) {
        val viewHolder = (holder as ProductDetailsViewHolder)
        // An empty payload list means a full change, so the whole item is bound again.
        if (payloads.isEmpty()) {
            viewHolder.bind(getItem(position))
        } else {
            // Only the first payload is used, and it is read as a list of change objects. For
            // example, [[PriceChange, OriginalPriceChange]] sets two text views without a rebind.
            val list = payloads.first() as List<*>
            list.forEach { payload ->
                when {
                    // A color change moves the header's image pager to payload.position.
                    viewHolder is HeaderViewHolder && payload is ColorChange -> {
                        viewHolder.binding.imagePager.setCurrentPosition(payload.position)
                    }
                    // The payload carries only the name, so link visibility is read from the
                    // current item. A non-title item gives false.
                    viewHolder is ProductTitleViewHolder && payload is ProductNameChange -> {
                        // Whether the item shows the link button
                        val showLink = (getItem(position) as? ProductDetailsTitleItem)?.isLinkButtonVisible ?: false
                        viewHolder.setTitleText(payload.productName, showLink)
                    }
                    viewHolder is ProductTitleViewHolder && payload is PriceChange -> {
                        viewHolder.binding.tvPrice.text = payload.price
                    }
                    viewHolder is ProductTitleViewHolder && payload is OriginalPriceChange -> {
                        viewHolder.binding.tvOriginalPrice.text = payload.originalPrice
                    }
                    // A color marker on the selector triggers a full bind, the same as the
                    // fallback branch.
                    viewHolder is ColorSelectorViewHolder && payload is ColorChangeMarker -> {
                        viewHolder.bind(getItem(position))
                    }
                    else -> {
                        // Any other holder and payload pair falls back to a full bind. Several
                        // unmatched payloads in one list therefore bind the item several times.
                        viewHolder.bind(getItem(position))
                    }
                }

            }
        }
    }
}
