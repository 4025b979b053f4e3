package com.zendevia.shopping.internal.shared

/**
 * Sent when the embedded cart page is opened.
 */
internal object OpenCustomCheckout : SharedEvent
