/*
 * Feeds color options into a horizontal RecyclerView. Each holder gets this adapter so it can
 * reach the shared image loader and click callback. ProductColorItemDiffCallback decides whether a
 * change needs a full bind or only a state refresh.
 */
package com.zendevia.shopping.internal.productdetails.colorselector

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.zendevia.imageloading.ImageLoader
import com.zendevia.shopping.databinding.FwShoppingProductColorItemBinding

internal class ProductColorAdapter(
    internal val imageLoader: ImageLoader,
    internal val onColorClickListener: (ProductColorItem) -> Unit
) : ListAdapter<ProductColorItem, ProductColorViewHolder>(ProductColorItemDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductColorViewHolder {
        val binding =
            FwShoppingProductColorItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ProductColorViewHolder(this, binding)
    }

    override fun onBindViewHolder(holder: ProductColorViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    /**
     * A non-empty payload comes from getChangePayload when only selection or availability changed,
     * so only the visual state is reapplied. An empty list falls through to the full bind above.
     */
    override fun onBindViewHolder(holder: ProductColorViewHolder, position: Int, payloads: List<Any?>) {
        when {
            payloads.isEmpty() -> super.onBindViewHolder(holder, position, payloads)
            else -> holder.applyColorState(getItem(position))
        }
    }
}
