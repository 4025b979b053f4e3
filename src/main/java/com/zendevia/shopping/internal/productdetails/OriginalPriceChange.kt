/*
 * A diff payload that carries a product's new original price for partial rebinds.
 */
package com.zendevia.shopping.internal.productdetails

internal class OriginalPriceChange(val originalPrice: String)
