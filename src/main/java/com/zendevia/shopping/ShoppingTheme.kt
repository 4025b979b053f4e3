/*
 * Names the two theme choices, dark and light, as enum constants.
 */
package com.zendevia.shopping

enum class ShoppingTheme {
    DARK,
    LIGHT,
}
