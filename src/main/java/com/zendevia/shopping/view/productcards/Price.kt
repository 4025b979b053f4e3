/*
 * Pairs an optional numeric amount with an optional currency code.
 */
package com.zendevia.shopping.view.productcards

data class Price(
    val amount: Double?,
    val currencyCode: String?,
)
