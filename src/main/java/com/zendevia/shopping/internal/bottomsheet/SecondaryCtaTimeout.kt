package com.zendevia.shopping.internal.bottomsheet

import com.zendevia.error.shopping.ShoppingError
import com.zendevia.logger.LogTarget
import com.zendevia.shopping.Shopping
import kotlinx.coroutines.delay

internal class SecondaryCtaTimeout(
    private val viewModel: BottomSheetViewModel
) {

    suspend fun run() {
        // Same as PrimaryCtaTimeout, but for the secondary button and secondaryCtaTimeoutJob;
        // cancelling within 10 s skips every step below.
        delay(10_000L)
        viewModel.logger.w("Add to cart timed out", LogTarget.EXTERNAL)
        viewModel.shoppingImpl.setCtaSecondaryButtonStatus(Shopping.CtaButtonStatus.Error)
        viewModel.shoppingImpl.dispatchShoppingError(ShoppingError.CtaButtonClickError.Timeout)
        viewModel.secondaryCtaTimeoutJob?.cancel()
        viewModel.secondaryCtaTimeoutJob = null
    }
}
