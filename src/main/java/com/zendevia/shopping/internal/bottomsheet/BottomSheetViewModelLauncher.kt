/*
 * Starts the primary and secondary CTA status collectors as two separate coroutines in
 * viewModelScope, so each runs on its own and both end when the view model is cleared.
 */
package com.zendevia.shopping.internal.bottomsheet

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal class BottomSheetViewModelLauncher(
    private val viewModel: BottomSheetViewModel
) {

    fun launch() {
        viewModel.viewModelScope.launch {
            PrimaryCtaStatusCollector(viewModel)()
        }
        viewModel.viewModelScope.launch {
            SecondaryCtaStatusCollector(viewModel)()
        }
    }
}
