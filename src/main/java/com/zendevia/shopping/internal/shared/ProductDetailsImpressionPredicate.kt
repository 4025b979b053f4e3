package com.zendevia.shopping.internal.shared

import com.google.android.material.bottomsheet.BottomSheetBehavior

internal class ProductDetailsImpressionPredicate(
    private val viewModel: SharedViewModel
) {
    /**
     * True only on the product details screen while the sheet is expanded, half expanded or
     * collapsed, and the current product's details impression is not tracked yet.
     */
    suspend operator fun invoke(screen: ScreenState, drawerState: Int): Boolean {
        val isSheetOpen = drawerState == BottomSheetBehavior.STATE_EXPANDED ||
            drawerState == BottomSheetBehavior.STATE_HALF_EXPANDED ||
            drawerState == BottomSheetBehavior.STATE_COLLAPSED
        val product = viewModel.detailsStateFlow.value
        // With no details state or no internal id, the product counts as not tracked.
        val isTracked = product?.currentProduct?.internalId?.let { it in viewModel.trackedImpressionProductIds } == true
        return screen.type == ScreenType.PRODUCT_DETAILS && isSheetOpen && isTracked.not()
    }
}
