/*
 * Lets ListAdapter match color items by image id, and asks for a cheap state refresh when only
 * selection or availability changed.
 */
package com.zendevia.shopping.internal.productdetails.colorselector

import androidx.recyclerview.widget.DiffUtil

internal class ProductColorItemDiffCallback : DiffUtil.ItemCallback<ProductColorItem>() {
    /**
     * Two items that both lack an image both yield null ids, so they count as the same item.
     */
    override fun areItemsTheSame(oldItem: ProductColorItem, newItem: ProductColorItem): Boolean {
        // Items are the same when their images have the same id.
        return oldItem.image?.id == newItem.image?.id
    }

    override fun areContentsTheSame(oldItem: ProductColorItem, newItem: ProductColorItem): Boolean {
        return oldItem == newItem
    }

    override fun getChangePayload(oldItem: ProductColorItem, newItem: ProductColorItem): Any? {
        return if (
            oldItem.isSelected != newItem.isSelected ||
            oldItem.isAvailable != newItem.isAvailable
        ) {
            true
        } else null
    }
}
