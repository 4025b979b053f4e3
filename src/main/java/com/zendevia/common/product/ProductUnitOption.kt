package com.zendevia.common.product

/**
 * One option value of a variant, such as the colour "Red".
 */
data class ProductUnitOption(
    val name: String,
    val value: String,
    val category: CATEGORY,
) {
    fun isColor(): Boolean = category == CATEGORY.COLOR

    enum class CATEGORY {
        COLOR,
        OTHER,
    }
}
