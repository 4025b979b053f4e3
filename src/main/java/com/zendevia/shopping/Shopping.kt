package com.zendevia.shopping

import com.zendevia.analyticsevents.VideoInfo
import com.zendevia.common.product.Product
import com.zendevia.common.tracking.ProductItem
import com.zendevia.error.shopping.ShoppingError

/**
 * Every listener below is a fun interface, so a Kotlin lambda can be passed straight to the
 * matching setter.
 */
interface Shopping {

    var numberOfItemsInCart: Int

    /**
     * Register a click listener for the shopping Add to Cart button
     *
     * @param listener triggers when the Add to Cart button is pressed with the following params.
     * <pre>
     *  <b>$1</b>: productId
     *  <b>$2</b>: unitId
     *  <b>$3</b>: productWebUrl
     *  <b>$4</b>: videoInfo
     *  <b>$5</b>: product
     * </pre>
     */
    fun setOnCtaButtonClicked(listener: OnCtaButtonClickListener?)

    /**
     * Register a click listener for the secondary shopping button.
     *
     * @param listener triggers when the secondary button is pressed with the following params.
     *
     * <pre>
     *  <b>$1</b>: productId
     *  <b>$2</b>: unitId
     *  <b>$3</b>: productWebUrl
     *  <b>$4</b>: videoInfo
     *  <b>$5</b>: product
     * </pre>
     */
    fun setOnCtaSecondaryButtonClicked(listener: OnCtaSecondaryButtonClickListener?)

    /**
     * Register a click listener for the Cart button
     *
     * @param listener triggers when the cart button is pressed with the following params.
     */
    fun setOnCartClickListener(listener: OnCartClickListener?)

    /**
     * Register a listener for product hydration.
     *
     * @param listener triggers when the product is hydrated with the following params.
     *
     * <pre>
     *  <b>products</b>: list of products
     *  <b>hydrator</b>: hydrator
     *  <b>videoInfo</b>: videoInfo
     * </pre>
     */
    fun setOnProductHydrationListener(listener: OnProductHydrationListener?)

    /**
     * Set a callback for clicks on product links in a description/topic.
     *
     * @param listener triggers when a product link is clicked with the following params.
     *
     * <pre>
     *  <b>productId</b>: product id
     *  <b>unitId</b>: unit id
     *  <b>productWebUrl</b>: product web url
     *  <b>videoInfo</b>: video info
     * </pre>
     */
    fun setOnProductLinkClickListener(listener: OnProductLinkClickListener?)

    /**
     * Set a callback for clicks on product cards in a description/topic (The blocks with product thumbnails).
     *
     * @param listener triggers when product card is clicked with the following params.
     *
     * <pre>
     *  <b>productId</b>: product id
     *  <b>unitId</b>: unit id
     *  <b>productWebUrl</b>: product web url
     *  <b>videoInfo</b>: video info
     * </pre>
     */
    fun setOnProductCardClickListener(listener: OnProductCardClickListener?)

    /**
     *  Set a listener for shopping errors, such as when a product failed to load in the product card or mini detailed
     *  product view.
     *
     * @param listener triggers on shopping errors with the following params.
     */
    fun setOnShoppingErrorListener(listener: OnShoppingErrorListener?)

    /**
     * Sets a custom final checkout view. Will show the final checkout view when the user clicks the checkout button.
     *
     * The CartBehaviour must be set to [CartBehaviour.Embedded] to use this method with its title.
     */
    fun setEmbeddedCartFactory(factory: EmbeddedCartFactory)

    /**
     * Configures cart presentation behavior. Supports direct cart callback and embedded cart UI.
     */
    fun setShoppingCartBehaviour(behaviour: CartBehaviour)

    /**
     * Call this method in [OnCtaButtonClickListener] to update the state of the primary CTA button.
     */
    fun setCtaButtonStatus(status: CtaButtonStatus)

    /**
     * Call this method in [OnCtaSecondaryButtonClickListener] to update the state of the secondary CTA button.
     */
    fun setCtaSecondaryButtonStatus(status: CtaButtonStatus)

    /**
     * Dismiss the product card if it is presented.
     */
    fun dismiss()

    /**
     * Open the final checkout/cart screen. Behavior depends on the configured [CartBehaviour].
     */
    fun openShoppingCart()

    /**
     * Provides an ability to alter products before they're shown in the feed.
     *
     * Usage:
     *
     * ```
     * setOnFeedProductHydrationListener { products, hydrator ->
     *    products.forEach { product ->
     *        // update product
     *        hydrator.hydrate(product.id.orEmpty()) { name("New name") }
     *    }
     *    hydrator.completeHydration()
     * }
     *
     * // or after suspending work, completing within 10 seconds
     *
     * setOnFeedProductHydrationListener { products, hydrator ->
     *     scope.launch {
     *         products.forEach { product ->
     *             val newName = repository.getNewName(product.id)
     *             hydrator.hydrate(product.id.orEmpty()) { name(newName) }
     *         }
     *         hydrator.completeHydration()
     *     }
     * }
     * ```
     */
    fun setOnFeedProductHydrationListener(listener: OnFeedProductHydrationListener?)

    /**
     * Configure visibility of the product view.
     */
    fun setShoppingViewOptions(viewOptions: ShoppingViewOptions)

    /**
     * Tracks a purchase conversion.
     *
     * @property orderId A unique identifier for the purchase.
     * @property value The total purchase amount. Defaults to `null`.
     * @property currencyCode The currency code, such as "USD" or "EUR". Defaults to `null`.
     * @property countryCode The country code. Defaults to `null`.
     * @property additionalInfo A map of additional information in a key-value format. Defaults to an empty map.
     * @property products A list of [ProductItem] objects representing the items purchased. Defaults to `null`.
     * @property shippingPrice The shipping price. Defaults to `null`.
     * @property subtotal The subtotal. Defaults to `null`.
     */
    fun trackPurchase(
        orderId: String,
        value: Double? = null,
        currencyCode: String? = null,
        countryCode: String? = null,
        additionalInfo: Map<String, String> = mutableMapOf(),
        products: List<ProductItem>? = null,
        shippingPrice: Double? = null,
        subtotal: Double? = null,
    )

    /**
     * States passed to setCtaButtonStatus and setCtaSecondaryButtonStatus. Being sealed, a when
     * that covers all three objects needs no else branch.
     */
    sealed class CtaButtonStatus {
        object Success : CtaButtonStatus()
        object Error : CtaButtonStatus()
        object Loading : CtaButtonStatus()
    }

    /**
     * productWebUrl is non-null here, but product may be null, so handlers cannot assume the full
     * Product is available.
     */
    fun interface OnCtaButtonClickListener {
        fun onCtaButtonClick(
            productId: String,
            unitId: String,
            productWebUrl: String,
            videoInfo: VideoInfo,
            product: Product?,
        )
    }

    /**
     * Same parameters as OnCtaButtonClickListener; only the button that triggers it differs.
     */
    fun interface OnCtaSecondaryButtonClickListener {
        fun onCtaSecondaryButtonClick(
            productId: String,
            unitId: String,
            productWebUrl: String,
            videoInfo: VideoInfo,
            product: Product?,
        )
    }

    /**
     * Unlike the CTA listeners, this returns a Boolean that decides whether the SDK's own click
     * handling runs.
     */
    fun interface OnProductCardClickListener {
        /**
         * The callback for clicks on product cards in a description/topic (The blocks with product thumbnails).
         *
         * @return `true` if you want to handle the click and `false` if you want to let the
         * SDK handle it.
         */
        fun onProductCardClick(
            productId: String,
            unitId: String,
            productWebUrl: String,
            videoInfo: VideoInfo,
            product: Product?,
        ): Boolean
    }

    /**
     * Receives only the VideoInfo, with no product or unit ids.
     */
    fun interface OnCartClickListener {
        fun onCartClick(videoInfo: VideoInfo)
    }

    /**
     * Per-video counterpart of OnFeedProductHydrationListener that also receives the VideoInfo;
     * results go back through hydrator rather than a return value.
     */
    fun interface OnProductHydrationListener {
        fun onProductHydration(
            products: List<Product>,
            hydrator: ProductHydrator,
            videoInfo: VideoInfo,
        )
    }

    /**
     * The only click listener whose productWebUrl is nullable, so the URL must be checked before
     * use.
     */
    fun interface OnProductLinkClickListener {
        /**
         * Called when a product link is clicked in a description/topic.
         *
         * @return `true` if the click was handled, `false` otherwise to apply default handling
         *
         * [productWebUrl] may be null.
         */
        fun onProductLinkClick(
            productId: String,
            unitId: String,
            productWebUrl: String?,
            videoInfo: VideoInfo,
            product: Product?,
        ): Boolean
    }

    /**
     * Sealed, so a when over the three behaviours is exhaustive without an else branch. Only
     * Embedded carries data.
     */
    sealed interface CartBehaviour {

        /**
         * title applies together with setEmbeddedCartFactory, which requires this behaviour to be
         * set.
         */
        data class Embedded(val title: String) : CartBehaviour

        object Callback : CartBehaviour

        object NoCart : CartBehaviour
    }

    /**
     * No VideoInfo is passed here. The usage example shows hydrate may be called later from a
     * coroutine, after suspending work.
     */
    fun interface OnFeedProductHydrationListener {
        /**
         * The callback for product hydration.
         *
         * @param products The products to hydrate.
         * @param hydrator The hydrator to use to hydrate the products.
         */
        fun onFeedProductHydration(
            products: List<Product>,
            hydrator: ProductHydrator,
        )
    }

    /**
     * Errors arrive as ShoppingError values passed to this callback rather than as thrown
     * exceptions.
     */
    fun interface OnShoppingErrorListener {
        /**
         * Called when a shopping error occurs.
         */
        fun onShoppingError(
            error: ShoppingError,
        )
    }
}
