/*
 * Items match by id and contents by equals, and for items whose contents changed it builds
 * payloads so the holder can update only the changed parts.
 */
package com.zendevia.shopping.internal.productdetails

import androidx.recyclerview.widget.DiffUtil

/**
 * DiffUtil callback for comparing ProductDetailsItem objects in the RecyclerView.
 * Provides equality checks for items and their content.
 */
internal class ProductDetailsDiffCallback : DiffUtil.ItemCallback<ProductDetailsItem>() {

    override fun areItemsTheSame(oldItem: ProductDetailsItem, newItem: ProductDetailsItem): Boolean =
        oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: ProductDetailsItem, newItem: ProductDetailsItem): Boolean =
        oldItem == newItem

    /**
     * Only header, title and color selector items produce payloads. Any other type, or one whose
     * tracked fields are unchanged, returns null and gets a full rebind.
     */
    override fun getChangePayload(oldItem: ProductDetailsItem, newItem: ProductDetailsItem): Any? {
        val payloads = mutableListOf<Any>()

        if (oldItem is ProductDetailsHeaderItem && newItem is ProductDetailsHeaderItem) {
            if (newItem.imagePosition != oldItem.imagePosition) {
                // A new header image position is sent as a ColorChange that holds that position.
                payloads.add(ColorChange(newItem.imagePosition))
            }
        }

        if (oldItem is ProductDetailsTitleItem && newItem is ProductDetailsTitleItem) {
            // The discount has no payload of its own, so a changed discount takes a full rebind.
            if (newItem.discount != oldItem.discount) return null
            if (newItem.productName != oldItem.productName) {
                payloads.add(ProductNameChange(newItem.productName))
            }
            if (newItem.productPrice != oldItem.productPrice) {
                payloads.add(PriceChange(newItem.productPrice))
            }
            if (newItem.originalPrice != oldItem.originalPrice) {
                payloads.add(OriginalPriceChange(newItem.originalPrice))
            }
        }

        if (oldItem is ProductColorSelectorItem && newItem is ProductColorSelectorItem) {
            if (oldItem.viewState.selectedColor != newItem.viewState.selectedColor) {
                // Only the fact that the color changed is sent, not the color itself.
                payloads.add(ColorChangeMarker)
            }
        }

        // An empty list becomes null. For example, a title whose name and price both changed
        // yields ProductNameChange and then PriceChange.
        return payloads.takeIf { it.isNotEmpty() }
    }
}
