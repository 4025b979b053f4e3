/*
 * Holds one selectable product attribute: its name, its possible values, its category and the
 * value currently picked, if any.
 */
package com.zendevia.shopping.internal

import com.zendevia.common.product.ProductUnitOption

internal data class ProductAttribute(
    val name: String,
    val options: Set<String>,
    val category: ProductUnitOption.CATEGORY,
    val selectedOption: String?,
) {
    /**
     * Returns a copy with only the selection changed.
     */
    fun withSelectedOption(selectedOption: String?): ProductAttribute {
        return ProductAttribute(
            name = name,
            options = options,
            category = category,
            selectedOption = selectedOption,
        )
    }
}
