/*
 * Defines the closed set of shopping analytics events, each an immutable value holding the context
 * of one user action or impression. Because the interface is sealed, a when over it can cover
 * every case without an else branch. Most events carry a ProductPayload, and four also carry the
 * drawer state.
 */
package com.zendevia.shopping

import com.zendevia.common.product.Product
import com.zendevia.datatracking.ShoppingEvent.AddToCart.CtaLabel
import com.zendevia.datatracking.ShoppingEvent.EventTrackingDrawerState
import com.zendevia.datatracking.ShoppingEvent.ProductPayload

internal sealed interface ShoppingTrackingEvent {

    data class ProductDetailsImpression(
        val productPayload: ProductPayload,
    ) : ShoppingTrackingEvent

    /**
     * Holds both raw map payloads and Product objects, and nothing here ties their lengths or
     * order together.
     */
    data class ProductListImpression(
        val productListPayload: List<Map<String, Any>>,
        val productList: List<Product>,
    ) : ShoppingTrackingEvent

    data class ProductCardImpression(
        val product: Product,
    ) : ShoppingTrackingEvent

    /**
     * url is nullable, unlike unitUrl in the CTA events.
     */
    data class ClickPdpLink(
        val productPayload: ProductPayload,
        val drawerState: EventTrackingDrawerState,
        val url: String?,
    ) : ShoppingTrackingEvent

    /**
     * The default precedes the required payload, so omitting it requires naming productPayload.
     */
    data class ClickProductCard(
        val isCustomProductCard: Boolean = false,
        val productPayload: ProductPayload,
    ) : ShoppingTrackingEvent

    data class CtaButtonClick(
        val productPayload: ProductPayload,
        val drawerState: EventTrackingDrawerState,
        val unitUrl: String,
        val ctaLabel: CtaLabel,
    ) : ShoppingTrackingEvent

    data class CustomCtaButtonClick(
        val productPayload: ProductPayload,
        val drawerState: EventTrackingDrawerState,
        val unitUrl: String,
        val customCtaTitle: String,
        val isCustomCtaPrimary: Boolean,
    ) : ShoppingTrackingEvent

    /**
     * Not a data class, so two instances with equal payloads compare unequal.
     */
    class ClickShoppingBag(val productPayload: ProductPayload) : ShoppingTrackingEvent

    class ClickShoppingCart(val productPayload: ProductPayload) : ShoppingTrackingEvent

    data class HighLightProductCardImpression(val product: Product) : ShoppingTrackingEvent

    data class ClickProductListItem(
        val isCustomProductCard: Boolean = false,
        val productPayload: ProductPayload,
    ) : ShoppingTrackingEvent

    data class DismissProductSummary(
        val productPayload: ProductPayload,
        val drawerState: EventTrackingDrawerState,
    ) : ShoppingTrackingEvent
}
