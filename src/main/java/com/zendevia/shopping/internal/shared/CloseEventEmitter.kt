package com.zendevia.shopping.internal.shared

internal class CloseEventEmitter(
    private val viewModel: SharedViewModel
) {
    /**
     * Sends the shared ResetProductsEvent object on the view model's event flow.
     */
    suspend fun emitEvent() {
        viewModel.events.emit(ResetProductsEvent)
    }
}
