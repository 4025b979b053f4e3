package com.zendevia.shopping.internal.bottomsheet

import com.zendevia.shopping.Shopping.CtaButtonStatus
import kotlinx.coroutines.flow.FlowCollector

internal class PrimaryCtaJobCanceller(
    private val viewModel: BottomSheetViewModel,
) : FlowCollector<CtaButtonStatus> {
    override suspend fun emit(value: CtaButtonStatus) {
        // Cancels the primary CTA timeout job when loading is done.
        if (value != CtaButtonStatus.Loading) {
            // Any non-Loading status ends the job. Later non-Loading values find
            // primaryCtaTimeoutJob already null.
            viewModel.primaryCtaTimeoutJob?.cancel()
            viewModel.primaryCtaTimeoutJob = null
        }
    }
}
