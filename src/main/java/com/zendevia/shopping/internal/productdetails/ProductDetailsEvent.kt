package com.zendevia.shopping.internal.productdetails

/**
 * One-time events from the details view model to its fragment.
 */
internal sealed interface ProductDetailsEvent

/**
 * Asks the fragment to scroll the details list so the item at [position] is at the top.
 */
internal class ScrollPositionEvent(val position: Int) : ProductDetailsEvent
