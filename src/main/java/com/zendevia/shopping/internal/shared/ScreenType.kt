package com.zendevia.shopping.internal.shared

/**
 * The pages of the shopping sheet; [position] is the page's index in the pager.
 */
internal enum class ScreenType(val position: Int) {
    PRODUCTS(0),
    PRODUCT_DETAILS(1),
    PRODUCT_OPTIONS(2),
    CUSTOM_CHECKOUT(3),
}
