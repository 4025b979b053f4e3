package com.zendevia.shopping

/**
 * Nullable booleans let null mean platform default, distinct from explicit false; each price label
 * is styled separately.
 */
data class ProductCardPriceConfiguration(
    /**
     * [default = platform default value] visibility of product card price
     */
    val isHidden: Boolean? = null,
    /**
     * [default = platform default value] Display style for the price in the product card
     */
    val isPriceFirst: Boolean? = null,
    /**
     * [default = null] styles of price label
     */
    val priceLabel: ProductCardLabelConfiguration? = null,
    /**
     * [default = null] style of original price label
     */
    val originalPriceLabel: ProductCardLabelConfiguration? = null,
)
