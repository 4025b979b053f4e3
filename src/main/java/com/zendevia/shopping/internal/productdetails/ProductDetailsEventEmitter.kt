/*
 * Pushes one ScrollPositionEvent with the stored position into the view model's events; emitEvent
 * suspends, so it must run in a coroutine.
 */
package com.zendevia.shopping.internal.productdetails

internal class ProductDetailsEventEmitter(
    private val viewModel: ProductDetailsViewModel,
    private val scrollPosition: Int,
) {
    suspend fun emitEvent() {
        viewModel.mutableEvents.emit(ScrollPositionEvent(scrollPosition))
    }
}
