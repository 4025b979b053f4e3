/*
 * Feeds every shared view-model event for the sheet into SharedEventHandler, suspending
 * indefinitely.
 */
package com.zendevia.shopping.internal.bottomsheet

internal class SharedEventCollector(private val sheet: ShoppingBottomSheet) {
    suspend fun collect(): Nothing = sheet.sharedViewModel.events.collect(SharedEventHandler(sheet))
}
