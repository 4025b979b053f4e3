package com.zendevia.shopping

data class ProductCardIndicatorConfiguration(
    /**
     * [default = platform default value] Width in pixels for all indicators
     */
    val widthPx: Int? = null,
    /**
     * [default = platform default value] Height in pixels for all indicators
     */
    val heightPx: Int? = null,
    /**
     * [default = platform default value] Height in pixels for the unselected indicator
     */
    val unselectedHeightPx: Int? = null,
)  {
    /**
     * Two-argument form leaves unselectedHeightPx null, so that indicator uses the platform
     * default.
     */
    constructor(
        widthPx: Int? = null,
        heightPx: Int? = null,
    ) : this(widthPx, heightPx, null)

    /**
     * Null skips the check; zero or negative sizes throw IllegalArgumentException at construction.
     */
    init {
        widthPx?.let { require(it > 0) { "widthPx must be greater than 0" } }
        heightPx?.let { require(it > 0) { "heightPx must be greater than 0" } }
        unselectedHeightPx?.let { require(it > 0) { "unselectedHeightPx must be greater than 0" } }
    }
}
