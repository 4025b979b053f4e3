/*
 * Closed hierarchy of failure kinds: each group is a sealed subclass and each case a singleton
 * object, so callers match with `is` or identity and a `when` over a group must cover every case.
 */
package com.zendevia.error.shopping

/**
 * Errors reported to the host through Shopping.OnShoppingErrorListener, grouped by the action that
 * failed.
 */
sealed class ShoppingError {

    sealed class ProductCardError : ShoppingError() {
        object NullProductId : ProductCardError()
        object NullUnitId : ProductCardError()
        object NullProductWebUrl : ProductCardError()
    }

    /**
     * Opening the cart has a single failure case.
     */
    sealed class OpenCartError : ShoppingError() {
        object CartEmptyError : OpenCartError()
    }

    /**
     * Besides missing ids and URLs, this group covers an invalid state, a missing cart listener
     * and a timeout.
     */
    sealed class CtaButtonClickError : ShoppingError() {
        object InvalidState : CtaButtonClickError()
        object NullProductId : CtaButtonClickError()
        object NullProductUnitId : CtaButtonClickError()
        object NullProductUrl : CtaButtonClickError()
        object NullCartActionListener : CtaButtonClickError()
        object Timeout : CtaButtonClickError()
    }

    sealed class ShowProductInfoError : ShoppingError() {
        object NullProductId : ShowProductInfoError()
        object NullUnitId : ShowProductInfoError()
        object NullProductWebUrl : ShowProductInfoError()
        object FailedToLaunchUrl : ShowProductInfoError()
    }
}
