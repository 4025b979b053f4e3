/*
 * Moves the ViewPager2 to the page given by each ScreenState's type position, animated or not
 * according to openWithAnimation.
 */
package com.zendevia.shopping.internal.bottomsheet

import com.zendevia.shopping.internal.shared.ScreenState
import kotlinx.coroutines.flow.FlowCollector

internal class PagerScreenCollector(
    private val bottomSheet: ShoppingBottomSheet,
) : FlowCollector<ScreenState> {
    override suspend fun emit(value: ScreenState) {
        handleScreen(value)
    }

    /**
     * Changes the ViewPager position to the given screen's position.
     *
     * @param screen The ScreenState to handle.
     */
    fun handleScreen(screen: ScreenState) {
        // Because of the post, the page change runs later on the uiHandler's thread, so emit
        // returns before the pager has moved.
        bottomSheet.uiHandler.post { bottomSheet.setCurrentScreen(screen) }
    }

    private fun ShoppingBottomSheet.setCurrentScreen(screen: ScreenState) =
        binding.bottomSheetPager.setCurrentItem(
            screen.type.position,
            screen.openWithAnimation,
        )
}
