package com.zendevia.shopping.internal.productdetails

import com.zendevia.common.product.ProductImage

/**
 * Orders images by position, images without a position last.
 */
internal class ImageOrderComparator : Comparator<ProductImage> {
    override fun compare(a: ProductImage, b: ProductImage): Int =
        compareValues(a.position ?: Int.MAX_VALUE, b.position ?: Int.MAX_VALUE)
}
