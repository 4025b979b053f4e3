/*
 * One-method contract that hands each order reported by the host, with its totals and items, to
 * the tracking layer.
 */
package com.zendevia.datatracking

import com.zendevia.common.tracking.ProductItem

/**
 * Receives the purchases the host reports through Shopping.trackPurchase.
 */
interface PurchaseTracker {
    /**
     * Only orderId and additionalInfo are non-null; every price, code and the item list may be
     * absent.
     */
    fun trackPurchase(
        orderId: String,
        value: Double?,
        currencyCode: String?,
        countryCode: String?,
        additionalInfo: Map<String, String>,
        products: List<ProductItem>?,
        shippingPrice: Double?,
        subtotal: Double?,
    )
}
