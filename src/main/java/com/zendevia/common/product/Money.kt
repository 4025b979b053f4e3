package com.zendevia.common.product

data class Money(
    val amount: Double,
    val currencyCode: CurrencyCode,
)

/**
 * ISO 4217 codes; each name is passed to java.util.Currency.getInstance.
 */
enum class CurrencyCode {
    AUD, BRL, CAD, CHF, CNY, CZK, DKK, EUR, GBP, HKD, INR, JPY, KRW, MXN, NOK, NZD, PLN, SEK, SGD, TRY, USD, ZAR,
}
