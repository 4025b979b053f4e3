/*
 * Suspends while collecting primary CTA statuses, letting PrimaryCtaJobCanceller clear the timeout
 * job once loading ends.
 */
package com.zendevia.shopping.internal.bottomsheet

internal class PrimaryCtaStatusCollector(
    private val viewModel: BottomSheetViewModel,
) {
    suspend operator fun invoke(): Nothing =
        viewModel.shoppingImpl.ctaButtonStatusFlow
            .collect(PrimaryCtaJobCanceller(viewModel))
}
