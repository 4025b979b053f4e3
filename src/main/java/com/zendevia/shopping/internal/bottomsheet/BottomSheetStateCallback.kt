package com.zendevia.shopping.internal.bottomsheet

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * Provides information of the current state of bottom sheet.
 *
 * [onStateChanged] forwards the state changes to the listener of [BasicBottomSheetBehavior].
 */
internal class BottomSheetStateCallback(
    private val behavior: BasicBottomSheetBehavior<out View>,
) : BottomSheetBehavior.BottomSheetCallback() {
    /**
     * The raw state is always forwarded first. Half-expanded counts as expanded, and dragging and
     * settling reach only onStateChanged.
     */
    override fun onStateChanged(bottomSheet: View, newState: Int) {
        behavior.listener?.onStateChanged(newState)
        when (newState) {
            BottomSheetBehavior.STATE_EXPANDED,
            BottomSheetBehavior.STATE_HALF_EXPANDED -> behavior.listener?.onExpanded()
            BottomSheetBehavior.STATE_COLLAPSED -> behavior.listener?.onCollapsed()
            BottomSheetBehavior.STATE_HIDDEN -> behavior.listener?.onDismissed()
        }
    }

    override fun onSlide(bottomSheet: View, slideOffset: Float) {
    }
}
