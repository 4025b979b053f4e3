package com.zendevia.viewoptions

/**
 * What a tap on a product card does when the host does not handle it.
 */
sealed class ProductCardClickBehavior {
    /**
     * Shows the product details in the shopping sheet.
     */
    object OpenProductDetails : ProductCardClickBehavior()

    /**
     * Opens the first unit's URL with these intent flags, entering picture-in-picture first when
     * [enterPip] is set.
     */
    class OpenExternalLink(
        val launchFlags: Int = 0,
        val enterPip: Boolean = false,
    ) : ProductCardClickBehavior()
}
