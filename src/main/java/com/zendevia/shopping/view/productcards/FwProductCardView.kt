/*
 * Declares an abstract FrameLayout card whose subclasses render a product's details with a
 * VideoInfo through a single bind call.
 */
package com.zendevia.shopping.view.productcards

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.zendevia.analyticsevents.VideoInfo

abstract class FwProductCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {
    abstract fun bind(product: ProductCardDetails, videoInfo: VideoInfo)
}
