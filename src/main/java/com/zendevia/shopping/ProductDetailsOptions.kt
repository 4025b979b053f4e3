/*
 * Groups link-button and shopping CTA button options, each defaulting to a no-argument instance.
 */
package com.zendevia.shopping

class ProductDetailsOptions(
    val linkButtonOptions: LinkButtonOptions = LinkButtonOptions(),
    val shoppingCtaButtonOptions: ShoppingCtaButtonOptions = ShoppingCtaButtonOptions()
)
