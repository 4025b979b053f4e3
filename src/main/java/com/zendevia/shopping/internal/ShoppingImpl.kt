/*
 * Holds the shopping state for the UI to observe and the callbacks it invokes, and forwards
 * purchase tracking to an injected tracker. Status, cart count, cart behaviour and view options
 * live in state flows; one-off commands such as dismiss and open cart go through a shared flow of
 * UI events. The listener fields and the cart factory are plain vars that other internal classes
 * read, including the pager adapter when it builds its checkout page. Status changes, UI events
 * and purchase tracking are launched on a main-thread scope, so they take effect after the calling
 * method returns.
 */
package com.zendevia.shopping.internal

import com.zendevia.common.tracking.ProductItem
import com.zendevia.datatracking.PurchaseTracker
import com.zendevia.error.shopping.ShoppingError
import com.zendevia.shopping.DefaultEmbeddedCartFactory
import com.zendevia.shopping.EmbeddedCartFactory
import com.zendevia.shopping.Shopping
import com.zendevia.shopping.Shopping.OnCartClickListener
import com.zendevia.shopping.Shopping.OnCtaButtonClickListener
import com.zendevia.shopping.Shopping.OnCtaSecondaryButtonClickListener
import com.zendevia.shopping.Shopping.OnFeedProductHydrationListener
import com.zendevia.shopping.Shopping.OnProductCardClickListener
import com.zendevia.shopping.Shopping.OnProductHydrationListener
import com.zendevia.shopping.Shopping.OnProductLinkClickListener
import com.zendevia.shopping.Shopping.OnShoppingErrorListener
import com.zendevia.shopping.ShoppingViewOptions
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

internal class ShoppingImpl : Shopping {
    internal var purchaseTracker: PurchaseTracker? = null

    /**
     * MainScope runs these coroutines on the main dispatcher under a SupervisorJob, so one failed
     * launch does not cancel the others.
     */
    private val scope = MainScope() + CoroutineName("Shopping")

    val ctaButtonStatusFlow = MutableStateFlow<Shopping.CtaButtonStatus>(Shopping.CtaButtonStatus.Success)
    val ctaSecondaryButtonStatusFlow = MutableStateFlow<Shopping.CtaButtonStatus>(Shopping.CtaButtonStatus.Success)
    /**
     * With no replay and no buffer, emit suspends until every current collector has taken the
     * event, and an event sent while nothing collects is lost.
     */
    val uiEvents = MutableSharedFlow<ShoppingUiEvent>()
    /**
     * Mirrors numberOfItemsInCart and changes only through that property's setter.
     */
    val numberOfItemsInCartFlow = MutableStateFlow(0)
    val cartBehaviourFlow = MutableStateFlow<Shopping.CartBehaviour>(Shopping.CartBehaviour.NoCart)
    val shoppingViewOptionsFlow = MutableStateFlow(ShoppingViewOptions())

    internal var onShoppingErrorListener: OnShoppingErrorListener? = null
    internal var onCtaButtonClickListener: OnCtaButtonClickListener? = null
    internal var onCtaSecondaryButtonClickListener: OnCtaSecondaryButtonClickListener? = null
    internal var onCartClickListener: OnCartClickListener? = null
    internal var onProductHydrationListener: OnProductHydrationListener? = null
    internal var onProductLinkClickListener: OnProductLinkClickListener? = null
    internal var onProductCardClickListener: OnProductCardClickListener? = null
    internal var onFeedProductHydrationListener: OnFeedProductHydrationListener? = null
    internal var embeddedCartFactory: EmbeddedCartFactory = DefaultEmbeddedCartFactory()
        /**
         * Changed only through setEmbeddedCartFactory; the pager adapter reads it when it creates
         * the checkout page, so a page that already exists keeps the fragment from the earlier
         * factory.
         */
        private set

    override var numberOfItemsInCart: Int = 0
        set(value) {
            // Setting a StateFlow to a value equal to its current one emits nothing, so writing
            // the same count twice notifies collectors once.
            numberOfItemsInCartFlow.value = value
            field = value
        }

    override fun setOnCtaButtonClicked(listener: OnCtaButtonClickListener?) {
        onCtaButtonClickListener = listener
    }

    override fun setOnCtaSecondaryButtonClicked(listener: OnCtaSecondaryButtonClickListener?) {
        onCtaSecondaryButtonClickListener = listener
    }

    override fun setOnCartClickListener(listener: OnCartClickListener?) {
        onCartClickListener = listener
    }

    override fun setOnProductHydrationListener(listener: OnProductHydrationListener?) {
        onProductHydrationListener = listener
    }

    override fun setOnProductLinkClickListener(listener: OnProductLinkClickListener?) {
        onProductLinkClickListener = listener
    }

    override fun setOnProductCardClickListener(listener: OnProductCardClickListener?) {
        onProductCardClickListener = listener
    }

    override fun setOnFeedProductHydrationListener(listener: OnFeedProductHydrationListener?) {
        onFeedProductHydrationListener = listener
    }

    override fun setOnShoppingErrorListener(listener: OnShoppingErrorListener?) {
        onShoppingErrorListener = listener
    }

    override fun setEmbeddedCartFactory(factory: EmbeddedCartFactory) {
        this.embeddedCartFactory = factory
    }

    override fun setShoppingCartBehaviour(behaviour: Shopping.CartBehaviour) {
        this.cartBehaviourFlow.value = behaviour
    }

    /**
     * When no error listener is set, the error is dropped.
     */
    fun dispatchShoppingError(error: ShoppingError) {
        onShoppingErrorListener?.onShoppingError(error)
    }

    override fun setCtaButtonStatus(status: Shopping.CtaButtonStatus) {
        // Emitting to a StateFlow never suspends; the launch only moves the change onto the main
        // dispatcher, and a status equal to the current one is not re-emitted.
        scope.launch { ctaButtonStatusFlow.emit(status) }
    }

    override fun setCtaSecondaryButtonStatus(status: Shopping.CtaButtonStatus) {
        scope.launch { ctaSecondaryButtonStatusFlow.emit(status) }
    }

    override fun dismiss() {
        // This coroutine stays suspended until the UI collectors receive the event.
        scope.launch { uiEvents.emit(DismissUiEvent.INSTANCE) }
    }

    override fun openShoppingCart() {
        scope.launch { uiEvents.emit(OpenCartUiEvent.INSTANCE) }
    }

    override fun setShoppingViewOptions(viewOptions: ShoppingViewOptions) {
        // The lambda ignores the previous value, so this is a plain replacement of the options.
        shoppingViewOptionsFlow.update { viewOptions }
    }

    override fun trackPurchase(
        orderId: String,
        value: Double?,
        currencyCode: String?,
        countryCode: String?,
        additionalInfo: Map<String, String>,
        products: List<ProductItem>?,
        shippingPrice: Double?,
        subtotal: Double?
    ) {
        // Purchases are only tracked once a tracker has been provided
        val tracker = purchaseTracker ?: return
        // The tracker is captured before the launch, so setting purchaseTracker afterwards does
        // not change which tracker handles this purchase.
        scope.launch {
            tracker.trackPurchase(
                orderId,
                value,
                currencyCode,
                countryCode,
                additionalInfo,
                products,
                shippingPrice,
                subtotal
            )
        }
    }
}
