package com.zendevia.shopping.internal.shared

internal class ProductDetailsKeyMomentPredicate(
    private val viewModel: SharedViewModel
) {
    /**
     * True only on the product details screen for event 3, 4 or 6, while the current product is
     * not pending.
     */
    suspend operator fun invoke(screen: ScreenState, event: Int): Boolean {
        val isKeyMoment = event == 3 || event == 6 || event == 4
        val product = viewModel.detailsStateFlow.value
        // With no details state or no internal id, the product counts as not pending.
        val isPending = product?.currentProduct?.internalId?.let { it in viewModel.pendingItems } == true
        return screen.type == ScreenType.PRODUCT_DETAILS && isKeyMoment && isPending.not()
    }
}
