/*
 * Models each shopping interaction as an immutable value that names the video and the play it
 * belongs to, plus detail specific to that event. Most events carry one ProductPayload, while the
 * list impression carries plain maps for several products. Events raised from the shopping sheet
 * also carry the drawer state it was in. Because the class is sealed, a `when` over events that is
 * used as an expression must handle every subclass, so adding an event makes such consumers fail
 * to compile until they cover it.
 */
package com.zendevia.datatracking

/**
 * Shopping tracking events, each on a [Playable] during the play [playId].
 */
sealed class ShoppingEvent {
    /**
     * Every subclass overrides both properties as constructor values, so equality and copy of an
     * event include the video and the play.
     */
    abstract val playable: Playable
    abstract val playId: String

    data class ClickProductListItem(
        override val playable: Playable,
        override val playId: String,
        val product: ProductPayload,
    ) : ShoppingEvent()

    data class ClickShoppingBag(
        override val playable: Playable,
        override val playId: String,
        val product: ProductPayload,
    ) : ShoppingEvent()

    data class ClickShoppingCart(
        override val playable: Playable,
        override val playId: String,
        val product: ProductPayload,
    ) : ShoppingEvent()

    /**
     * Unlike its siblings, this event holds untyped maps, so the keys and value types are up to
     * whoever builds the list.
     */
    data class CreateProductListItemImpression(
        override val playable: Playable,
        override val playId: String,
        val products: List<Map<String, Any>>,
    ) : ShoppingEvent()

    data class ProductDetailsImpression(
        override val playable: Playable,
        override val playId: String,
        val product: ProductPayload,
    ) : ShoppingEvent()

    data class DismissProductSummary(
        override val playable: Playable,
        override val playId: String,
        val product: ProductPayload,
        val drawerState: EventTrackingDrawerState,
    ) : ShoppingEvent()

    /**
     * The flag separates taps on a custom card from taps on the standard card within one event
     * type.
     */
    data class ClickProductCard(
        override val playable: Playable,
        override val playId: String,
        val product: ProductPayload,
        val isCustomProductCard: Boolean,
    ) : ShoppingEvent()

    data class ClickPdpLink(
        override val playable: Playable,
        override val playId: String,
        val product: ProductPayload,
        val drawerState: EventTrackingDrawerState,
        val url: String?,
    ) : ShoppingEvent()

    data class AddToCart(
        override val playable: Playable,
        override val playId: String,
        val product: ProductPayload,
        val drawerState: EventTrackingDrawerState,
        val unitUrl: String,
        val ctaLabel: CtaLabel,
    ) : ShoppingEvent() {
        // Records which of the two button labels was on the button that raised the event.
        enum class CtaLabel {
            ADD_TO_CART,
            SHOP_NOW,
        }
    }

    /**
     * Besides the drawer state and unit URL, this keeps the custom title and whether that button
     * was the primary one.
     */
    data class ClickCustomCTAButton(
        override val playable: Playable,
        override val playId: String,
        val product: ProductPayload,
        val drawerState: EventTrackingDrawerState,
        val unitUrl: String,
        val customCtaTitle: String,
        val isCustomCtaPrimary: Boolean,
    ) : ShoppingEvent()

    data class ProductCardImpression(
        override val playable: Playable,
        override val playId: String,
        val product: ProductPayload,
    ) : ShoppingEvent()

    data class HighLightProductCardImpression(
        override val playable: Playable,
        override val playId: String,
        val product: ProductPayload,
    ) : ShoppingEvent()

    /**
     * Whether the shopping sheet was fully or partly expanded when the event happened.
     */
    enum class EventTrackingDrawerState {
        FULL,
        PARTIAL,
    }

    /**
     * The quantity is carried as a String and the unit price as a Double, so consumers must not
     * expect both to be numeric.
     */
    data class ProductPayload(
        val id: String,
        val name: String,
        val sku: String,
        val unitId: String,
        val unitPrice: Double,
        val currency: String,
        val quantity: String,
        val attributes: Map<String, String?>,
        val storeId: String?,
    ) {
        /**
         * The payload as a map; absent values (a null store id or attribute) are left out.
         */
        fun toMap(): Map<String, Any> = buildMap {
            // Keys are snake_case, unlike the property names, so renaming a key changes what every
            // map consumer reads.
            put("id", id)
            put("name", name)
            put("sku", sku)
            put("unit_id", unitId)
            put("unit_price", unitPrice)
            put("currency", currency)
            put("quantity", quantity)
            // Attributes whose value is null are dropped, e.g. {"size" to "M", "color" to null}
            // becomes {"size" to "M"}.
            put("attributes", attributes.filterValues { it != null })
            // The store_id key is present only when storeId is non-null, so readers must treat it
            // as optional.
            storeId?.let { put("store_id", it) }
        }
    }
}
