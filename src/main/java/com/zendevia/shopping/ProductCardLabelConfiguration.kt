package com.zendevia.shopping

import android.graphics.Typeface

/**
 * Null fields keep platform defaults; numberOfLines has no range check, so any Int is accepted.
 */
data class ProductCardLabelConfiguration(
    /**
     * [default = platform default value] text color of the label
     */
    val textColor: Int? = null,
    /**
     * [default = platform default value] font size for the label
     */
    val fontSize: Float? = null,
    /**
     * [default = platform default value] maximum number of lines for product card label
     */
    val numberOfLines: Int? = null,
    /**
     * [default = platform default value] font for product label
     */
    val typeface: Typeface? = null,
)
