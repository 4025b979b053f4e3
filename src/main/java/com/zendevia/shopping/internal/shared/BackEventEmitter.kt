package com.zendevia.shopping.internal.shared

private class BackEventEmitter(
    private val viewModel: ProductDetailsViewModel
) {
    /**
     * Sends the shared BackEvent object on the view model's event flow.
     */
    suspend fun emitEvent() {
        viewModel.mutableEvents.emit(BackEvent)
    }
}
