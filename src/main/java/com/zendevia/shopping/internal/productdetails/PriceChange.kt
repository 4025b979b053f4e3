/*
 * A diff payload that carries a product's new price for partial rebinds.
 */
package com.zendevia.shopping.internal.productdetails

internal class PriceChange(val price: String)
