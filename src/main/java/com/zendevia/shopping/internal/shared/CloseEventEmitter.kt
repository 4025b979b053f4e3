package com.zendevia.shopping.internal.shared

private class CloseEventEmitter(
    private val viewModel: ProductDetailsViewModel
) {
    /**
     * Sends the shared CloseEvent object on the view model's event flow.
     */
    suspend fun emitEvent() {
        viewModel.mutableEvents.emit(CloseEvent)
    }
}
