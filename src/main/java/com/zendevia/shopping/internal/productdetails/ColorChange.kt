package com.zendevia.shopping.internal.productdetails

/**
 * Payload sent when the header's image position changes, e.g. after a colour choice.
 */
internal class ColorChange(val position: Int)
