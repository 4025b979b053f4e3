/*
 * Sends a back event when page 0 is selected while the sheet is expanded or half-expanded. This
 * covers moving back to the first page while the sheet is already open. onExpanded covers the
 * sheet opening onto that page.
 */
package com.zendevia.shopping.internal.bottomsheet

import androidx.viewpager2.widget.ViewPager2
import com.zendevia.shopping.internal.shared.BackEventEmitter
import com.google.android.material.bottomsheet.BottomSheetBehavior
import kotlinx.coroutines.launch

internal class PagerPageChangeCallback(
    private val bottomSheet: ShoppingBottomSheet,
) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        // Without a behavior, page changes send nothing.
        val bottomSheetBehavior = bottomSheet.bottomSheetBehavior ?: return
        val isExpanded = BottomSheetBehavior.STATE_EXPANDED == bottomSheetBehavior.state
        val isHalfExpanded = BottomSheetBehavior.STATE_HALF_EXPANDED == bottomSheetBehavior.state
        if ((isExpanded || isHalfExpanded) && position == 0) {
            val viewModel = bottomSheet.sharedViewModel
            viewModel.scope?.launch {
                BackEventEmitter(viewModel).emitEvent()
            }
        }
    }
}
