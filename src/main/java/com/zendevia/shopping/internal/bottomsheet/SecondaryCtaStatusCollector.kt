/*
 * Suspends while collecting secondary CTA statuses, letting SecondaryCtaJobCanceller clear the
 * timeout job once loading ends.
 */
package com.zendevia.shopping.internal.bottomsheet

internal class SecondaryCtaStatusCollector(
    private val viewModel: BottomSheetViewModel,
) {
    suspend operator fun invoke(): Nothing =
        viewModel.shoppingImpl.ctaSecondaryButtonStatusFlow
            .collect(SecondaryCtaJobCanceller(viewModel))
}
