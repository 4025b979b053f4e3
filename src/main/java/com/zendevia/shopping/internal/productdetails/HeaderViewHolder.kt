/*
 * Binds the product header row, which has a key moment button and a swipeable image pager with a
 * page counter. bind casts the item, sets the key moment's theme, visibility and click handler,
 * and then rebuilds the pager with a fresh ImagePagerAdapter that holds the item's non-blank image
 * URLs. The counter shows only when there are two or more images. The page change callback from
 * the previous bind is unregistered before a new one is registered, so a reused holder never
 * leaves two callbacks on the pager.
 */
package com.zendevia.shopping.internal.productdetails

import android.view.View
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.zendevia.imageloading.ImageLoader
import com.zendevia.shopping.ShoppingTheme
import com.zendevia.shopping.databinding.FwShoppingItemProductDetailsHeaderBinding
import com.zendevia.shopping.internal.productdetails.imagepager.ImageItem
import com.zendevia.shopping.internal.productdetails.imagepager.ImagePagerAdapter
import com.zendevia.shopping.internal.productdetails.imagepager.ImagePagerView
import com.zendevia.shopping.internal.productdetails.imagepager.PageIndicatorCallback

internal class HeaderViewHolder(
    val binding: FwShoppingItemProductDetailsHeaderBinding,
    private val imageLoader: ImageLoader
) : ProductDetailsViewHolder(binding.root) {

    /** The page callback of the last bind, replaced on the next one. */
    private var pageCallback: PageIndicatorCallback? = null

    override fun bind(item: ProductDetailsItem) {
        val item = item as ProductDetailsHeaderItem
        binding.keyMoment.init(item.theme == ShoppingTheme.DARK)
        binding.keyMoment.isVisible = item.hasKeyMoment
        binding.keyMoment.setOnClickListener { onKeyMomentClick(item, it) }
        binding.imagePager.bind(
            item = item,
            imageLoader = imageLoader
        )
    }

    private fun ImagePagerView.bind(
        item: ProductDetailsHeaderItem,
        imageLoader: ImageLoader
    ) {
        val pagerAdapter = ImagePagerAdapter(imageLoader)
        this.binding.rvImagePager.adapter = pagerAdapter
        // Blank URLs are dropped before the images are counted, so an item with three URLs, two of
        // them blank, shows one image and no counter.
        val images = item.productImages.filterNot { it.url.isBlank() }
            .map {
                ImageItem(imageUrl = it.url)
            }

        pagerAdapter.items.clear()
        pagerAdapter.items.addAll(images)
        pagerAdapter.notifyDataSetChanged()
        if (images.size <= 1) {
            this.binding.tvPageIndicator.isGone = true
        } else {
            this.binding.tvPageIndicator.isGone = false
            // Jumps to the saved position and shows it counted from one, so position 2 of 5 images
            // reads "3/5".
            setCurrentPosition(item.imagePosition)
            updatePageIndicator(pagerAdapter, item.imagePosition)
        }

        pageCallback?.let { this.binding.rvImagePager.unregisterOnPageChangeCallback(it) }
        pageCallback = PageIndicatorCallback(this, pagerAdapter)
            .also { this.binding.rvImagePager.registerOnPageChangeCallback(it) }
    }

    private fun ImagePagerView.updatePageIndicator(pagerAdapter: ImagePagerAdapter, position: Int) {
        this.binding.tvPageIndicator.text = "${position + 1}/${pagerAdapter.items.size}"
    }

    private fun onKeyMomentClick(
        item: ProductDetailsHeaderItem,
        view: View
    ) {
        // Invokes the item's callback only when it is set; the clicked view is not used.
        item.onKeyMomentClicked?.let { onKeyMomentClicked -> onKeyMomentClicked() }
    }
}
