/*
 * Feeds the shopping implementation's UI events into a UiEventCollector for this view model,
 * suspending while it collects.
 */
package com.zendevia.shopping.internal.shared

internal class SharedFlowCollector(
    private val viewModel: SharedViewModel
) {
    suspend fun collectUiEvents() {
        viewModel.shoppingImpl.uiEvents.collect(
            UiEventCollector(viewModel)
        )
    }
}
