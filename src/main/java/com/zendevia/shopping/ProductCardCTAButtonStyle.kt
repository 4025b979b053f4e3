package com.zendevia.shopping

import android.graphics.Typeface

/**
 * Null fields keep the platform default, so any subset may be overridden.
 */
data class ProductCardCTAButtonStyle(
    /**
     * [default = platform default value] text color of product card CTA button
     */
    val textColor: Int? = null,
    /**
     * [default = platform default value] font size for the product card CTA button
     */
    val fontSize: Float? = null,
    /**
     * [default = platform default value] font for product CTA button label
     */
    val typeface: Typeface? = null,
)
