/*
 * Maps internal shopping tracking events onto the data-tracking ShoppingEvent types, adding the
 * feed element as a playable and the play id to each one. The single extension function switches
 * on the event subtype and copies that subtype's own fields into the matching ShoppingEvent
 * constructor. Because the when is used as the return expression without an else branch, it must
 * cover every ShoppingTrackingEvent subtype, so a new subtype fails to compile until a branch is
 * added here.
 */
package com.zendevia.shopping

import com.zendevia.common.feed.FeedElement
import com.zendevia.datatracking.ShoppingEvent
import com.zendevia.shopping.internal.toProductPayload
import com.zendevia.uikit.toPlayable

internal object ShoppingEventsMapper {

    /**
     * Each branch converts feedElement with its own toPlayable call and forwards playId unchanged.
     * Most branches pass along a payload the event already carries.
     */
    fun ShoppingTrackingEvent.toTrackingEvent(feedElement: FeedElement, playId: String): ShoppingEvent {
        return when (this) {
            is ShoppingTrackingEvent.ClickProductListItem -> ShoppingEvent.ClickProductListItem(
                feedElement.toPlayable(),
                playId,
                this.productPayload
            )
            is ShoppingTrackingEvent.ClickShoppingBag -> ShoppingEvent.ClickShoppingBag(
                feedElement.toPlayable(),
                playId,
                this.productPayload
            )
            is ShoppingTrackingEvent.ClickShoppingCart -> ShoppingEvent.ClickShoppingCart(
                feedElement.toPlayable(),
                playId,
                this.productPayload
            )
            is ShoppingTrackingEvent.ProductListImpression -> ShoppingEvent.CreateProductListItemImpression(
                feedElement.toPlayable(),
                playId,
                this.productListPayload
            )
            is ShoppingTrackingEvent.ProductDetailsImpression -> ShoppingEvent.ProductDetailsImpression(
                feedElement.toPlayable(),
                playId,
                this.productPayload
            )
            is ShoppingTrackingEvent.DismissProductSummary -> {
                // The dismiss event also forwards drawerState, so the state of the drawer at
                // dismissal goes along with the product.
                ShoppingEvent.DismissProductSummary(
                    feedElement.toPlayable(),
                    playId,
                    this.productPayload,
                    this.drawerState
                )
            }
            is ShoppingTrackingEvent.ClickProductCard -> {
                // The isCustomProductCard flag is passed through, so custom and standard card
                // clicks map to the same ShoppingEvent type.
                ShoppingEvent.ClickProductCard(
                    feedElement.toPlayable(),
                    playId,
                    this.productPayload,
                    this.isCustomProductCard
                )
            }
            is ShoppingTrackingEvent.ClickPdpLink -> {
                // This branch forwards the drawer state and the product details link that was
                // opened.
                ShoppingEvent.ClickPdpLink(
                    feedElement.toPlayable(),
                    playId,
                    this.productPayload,
                    this.drawerState,
                    this.url
                )
            }
            is ShoppingTrackingEvent.CtaButtonClick -> {
                // A CtaButtonClick maps to ShoppingEvent.AddToCart, not to a type of the same
                // name, and carries the unit URL and the button label.
                ShoppingEvent.AddToCart(
                    feedElement.toPlayable(),
                    playId,
                    this.productPayload,
                    this.drawerState,
                    this.unitUrl,
                    this.ctaLabel
                )
            }
            is ShoppingTrackingEvent.CustomCtaButtonClick -> {
                // The custom CTA event adds the button title and whether it was the primary
                // button.
                ShoppingEvent.ClickCustomCTAButton(
                    feedElement.toPlayable(),
                    playId,
                    this.productPayload,
                    this.drawerState,
                    this.unitUrl,
                    this.customCtaTitle,
                    this.isCustomCtaPrimary
                )
            }
            is ShoppingTrackingEvent.ProductCardImpression -> {
                // Card impressions hold a product rather than a ready payload, so the payload is
                // built here with toProductPayload.
                ShoppingEvent.ProductCardImpression(
                    feedElement.toPlayable(),
                    playId,
                    this.product.toProductPayload()
                )
            }
            is ShoppingTrackingEvent.HighLightProductCardImpression -> {
                // Highlighted card impressions build their payload from the product in the same
                // way as ordinary card impressions.
                ShoppingEvent.HighLightProductCardImpression(
                    feedElement.toPlayable(),
                    playId,
                    this.product.toProductPayload()
                )
            }
        }
    }
}
