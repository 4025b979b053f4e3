package com.zendevia.shopping.internal.productdetails

/**
 * Payload sent when the colour selector's selected colour changes.
 */
internal object ColorChangeMarker
