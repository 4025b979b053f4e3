/*
 * Binds one pager page by loading its image URL into the item's image view through the loader held
 * by the adapter.
 */
package com.zendevia.shopping.internal.productdetails.imagepager

import androidx.recyclerview.widget.RecyclerView

import com.zendevia.imageloading.ImageLoaderConfig
import com.zendevia.shopping.R
import com.zendevia.shopping.databinding.FwShoppingImagePagerItemBinding

internal class ImagePagerViewHolder(
    private val adapter: ImagePagerAdapter,
    private val binding: FwShoppingImagePagerItemBinding
) : RecyclerView.ViewHolder(binding.root) {
    fun render(item: ImageItem) {
        // The same drawable serves as placeholder and error image, so a page whose load fails
        // looks the same as one still loading.
        adapter.imageLoader.load(
            item.imageUrl,
            binding.ivImage,
            ImageLoaderConfig.Builder()
                .placeholder(R.drawable.fw_shopping__product_placeholder)
                .error(R.drawable.fw_shopping__product_placeholder)
                .build()
        )
    }
}
