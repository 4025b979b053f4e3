/*
 * Frame layout that inflates the pager layout into itself and lets callers jump the inner pager to
 * a given page.
 */
package com.zendevia.shopping.internal.productdetails.imagepager

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.zendevia.shopping.databinding.FwShoppingImagePagerViewBinding

class ImagePagerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    val binding = FwShoppingImagePagerViewBinding.inflate(LayoutInflater.from(context), this, true)

    fun setCurrentPosition(position: Int) {
        // The index is passed straight through, with no check against the pager's item count.
        binding.rvImagePager.setCurrentItem(position)
    }

    companion object {
        @JvmField
        var instanceCount = 0
    }
}
