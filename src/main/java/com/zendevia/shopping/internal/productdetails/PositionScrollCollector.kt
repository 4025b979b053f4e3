package com.zendevia.shopping.internal.productdetails

import androidx.recyclerview.widget.LinearSmoothScroller
import kotlinx.coroutines.flow.FlowCollector

/**
 *  A [FlowCollector] which smoothly scrolls the product details list to the position
 *  of every received [ScrollPositionEvent]
 */
internal class PositionScrollCollector(private val owner: ProductDetailsFragment) :
    FlowCollector<Any> {

    override suspend fun emit(value: Any) {
        // Other event types on the shared events flow are ignored, so this collector can take the
        // whole flow.
        if (value is ScrollPositionEvent) {
            val recycler = owner.binding!!.rvProductDetails
            // Nothing scrolls while the list has no layout manager. SNAP_TO_START scrolls until
            // the target item's top aligns with the list's top.
            recycler.layoutManager?.startSmoothScroll(
                SnapPreferenceScroller(recycler.context, LinearSmoothScroller.SNAP_TO_START).apply {
                    targetPosition = value.position
                }
            )
        }
    }
}
