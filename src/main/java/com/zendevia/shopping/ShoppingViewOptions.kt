/*
 * Groups the theme and the options for product cards, product details and the card indicator that
 * the shopping view uses.
 */
package com.zendevia.shopping

public class ShoppingViewOptions(
    public val theme: ShoppingTheme = ShoppingTheme.DARK,
    public val productCardsOptions: ProductCardsOptions = ProductCardsOptions.Default(),
    public val productDetailsOptions: ProductDetailsOptions = ProductDetailsOptions(),
    public val productCardIndicatorConfiguration: ProductCardIndicatorConfiguration,
) {
    /**
     * The primary constructor gives no default for the indicator configuration, so this
     * constructor is needed to allow a call with no arguments.
     */
    public constructor() : this(
        ShoppingTheme.DARK,
        ProductCardsOptions.Default(),
        ProductDetailsOptions(),
        ProductCardIndicatorConfiguration(),
    )

    /**
     * Keeps the three-argument form and fills the indicator setting with a default configuration.
     */
    public constructor(
        theme: ShoppingTheme = ShoppingTheme.DARK,
        productCardsOptions: ProductCardsOptions = ProductCardsOptions.Default(),
        productDetailsOptions: ProductDetailsOptions = ProductDetailsOptions(),
    ) : this(theme, productCardsOptions, productDetailsOptions, ProductCardIndicatorConfiguration())
}
