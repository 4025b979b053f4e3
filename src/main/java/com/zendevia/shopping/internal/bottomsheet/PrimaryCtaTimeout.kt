/*
 * Waits 10 seconds, then reports an add-to-cart timeout by logging a warning, setting the primary
 * CTA to Error, dispatching a Timeout error and clearing primaryCtaTimeoutJob.
 */
package com.zendevia.shopping.internal.bottomsheet

import com.zendevia.error.shopping.ShoppingError
import com.zendevia.logger.LogTarget
import com.zendevia.shopping.Shopping
import kotlinx.coroutines.delay

internal class PrimaryCtaTimeout(
    private val viewModel: BottomSheetViewModel
) {

    suspend fun run() {
        // Cancelling the caller's job during this delay skips every step below.
        delay(10_000L)
        viewModel.logger.w("Add to cart timed out", LogTarget.EXTERNAL)
        viewModel.shoppingImpl.setCtaButtonStatus(Shopping.CtaButtonStatus.Error)
        viewModel.shoppingImpl.dispatchShoppingError(ShoppingError.CtaButtonClickError.Timeout)
        viewModel.primaryCtaTimeoutJob?.cancel()
        viewModel.primaryCtaTimeoutJob = null
    }
}
