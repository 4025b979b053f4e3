package com.zendevia.shopping.internal.shared

internal class BackEventEmitter(
    private val viewModel: SharedViewModel
) {
    /**
     * Sends the shared CheckImpressionsEvent object on the view model's event flow.
     */
    suspend fun emitEvent() {
        viewModel.events.emit(CheckImpressionsEvent)
    }
}
