/*
 * Holds the shared state of a shopping surface and turns user actions into state changes,
 * navigation, tracking and one-off events. Product details live in a nullable state flow, and the
 * visible screen lives in a second flow backed by a back stack. navigateTo pushes onto that stack
 * and onBackPressed pops it, dismissing once it is empty. Clicks and cart taps first record a
 * tracking event, then either hand off to host listeners or fall back to built-in behaviour.
 * Events and tracking are launched in a main-thread scope and are dropped while that scope is
 * null, and product hydration falls back to the input list on timeout or failure.
 */
package com.zendevia.shopping.internal.shared

import com.zendevia.analyticsevents.VideoInfo
import com.zendevia.analyticsevents.toVideoInfo
import com.zendevia.common.feed.FeedElement
import com.zendevia.common.product.Product
import com.zendevia.datatracking.FeedResourceInfoProvider
import com.zendevia.datatracking.ShoppingEvent
import com.zendevia.error.shopping.ShoppingError
import com.zendevia.shopping.ProductCardsOptions
import com.zendevia.shopping.Shopping
import com.zendevia.shopping.ShoppingTrackingEvent
import com.zendevia.shopping.internal.ProductAttribute
import com.zendevia.shopping.internal.ProductHydratorImpl
import com.zendevia.shopping.internal.ShoppingImpl
import com.zendevia.shopping.internal.buildAttributesSelection
import com.zendevia.shopping.internal.toProductPayload
import com.zendevia.shopping.view.ProductKeyMoment
import com.zendevia.viewoptions.ProductCardClickBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.getAndUpdate
import kotlinx.coroutines.launch

/**
 * One instance serves the shopping screens of one embed instance; embedInstanceId and the feed
 * provider are used only to build videoInfo, and productCardClickBehavior picks the fallback when
 * no listener handles a card click.
 */
internal class SharedViewModel(
    internal val shoppingImpl: ShoppingImpl,
    private val feedResourceInfoProvider: FeedResourceInfoProvider,
    private val embedInstanceId: String,
    val productCardClickBehavior: ProductCardClickBehavior
) {
    /**
     * SupervisorJob keeps one failed launch from cancelling the others; once this is set to null,
     * dispatch and trackEvent launch nothing.
     */
    internal var scope: CoroutineScope? = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    /**
     * Created without replay or buffer, so an event emitted while nothing collects is lost.
     */
    val events = MutableSharedFlow<SharedEvent>()
    /**
     * Null until details are set for a product; createDetailsState copies the products list and
     * highlighted ids from it.
     */
    internal val detailsState = MutableStateFlow<ShoppingState?>(null)
    val detailsStateFlow = detailsState.asStateFlow()
    /**
     * Starts on the product list with no animation and an empty title.
     */
    private val screenState = MutableStateFlow(ScreenState(type = ScreenType.PRODUCTS, openWithAnimation = false, title = ""))
    val screenStateFlow = screenState.asStateFlow()
    /**
     * Screen history: navigateTo appends to it, and onBackPressed removes the last entry and
     * dismisses once none remain.
     */
    val backStack = ArrayDeque<ScreenState>()
    val trackingEvents = MutableSharedFlow<ShoppingTrackingEvent>()
    var pendingHighlightedProductIds: List<String>? = null
    var productKeyMoments: List<ProductKeyMoment> = emptyList()
    /**
     * Read by onBackPressed to report whether the drawer was fully expanded when a product summary
     * is closed.
     */
    val drawerState = MutableStateFlow(BottomSheetBehavior.STATE_HIDDEN)
    /**
     * Must be set before videoInfo is read, or the lateinit access throws.
     */
    lateinit var feedElement: FeedElement
    /**
     * Keeps insertion order and holds each id at most once.
     */
    internal val trackedImpressionProductIds = LinkedHashSet<String>()

    var isActive: Boolean = false

    fun navigateTo(screenType: ScreenType, openWithAnimation: Boolean = true, addToBackStack: Boolean = true) {
        var newState: ScreenState
        // Compare-and-set loop: the state is rebuilt and the write retried if another writer
        // changed screenState between the read and the write.
        do {
            val currentState = screenState.value
            val title = when (screenType) {
                ScreenType.PRODUCTS -> null
                ScreenType.PRODUCT_DETAILS -> null
                // The options screen carries the name of the attribute the user is choosing, or ""
                // when there is none.
                ScreenType.PRODUCT_OPTIONS -> detailsState.value?.userIntentionAttribute?.name ?: ""
                // The embedded cart page is titled by its cart behaviour.
                ScreenType.CUSTOM_CHECKOUT -> (shoppingImpl.cartBehaviourFlow.value as? Shopping.CartBehaviour.Embedded)?.title
            }
            newState = ScreenState(screenType, openWithAnimation, title)
            if (addToBackStack) {
                // The product list is the root: going to it (on setup or after a dismissal)
                // starts the back stack afresh.
                if (screenType == ScreenType.PRODUCTS) backStack.clear()
                backStack.addLast(newState)
            }
        } while (!screenState.compareAndSet(currentState, newState))
    }

    internal fun createDetailsState(product: Product): ShoppingState {
        // Matched by internalId; currentProductHasKeyMoment is true only when such a moment is
        // found in a non-empty list.
        val keyMoment = productKeyMoments.firstOrNull { it.product.internalId == product.internalId }
        // Keeps the list and highlights of the current details state, but resets the selection to
        // the product's own attributes and clears any user intention.
        return ShoppingState(
            productsList = detailsStateFlow.value?.productsList ?: emptyList(),
            currentUserSelection = product.buildAttributesSelection(),
            currentProduct = product,
            userIntentionAttribute = null,
            currentProductHasKeyMoment = productKeyMoments.isNotEmpty() && keyMoment?.product?.internalId == product.internalId,
            onKeyMomentClicked = keyMoment?.onClicked,
            highlightedProductIds = detailsStateFlow.value?.highlightedProductIds ?: emptyList()
        )
    }

    internal fun handleProductCardClick(product: Product, showProductDetailsAction: () -> Unit) {
        // isHandled is null without a listener and false when validation fails; only an explicit
        // true from the listener stops the default handling below.
        val isHandled = shoppingImpl.onProductCardClickListener?.let { listener ->
            val productId = product.id
            val productUnit = product.units.firstOrNull()
            val unitId = productUnit?.id
            val productWebUrl = productUnit?.url

            // Checks run in order and only the first missing value is reported; for example, a
            // product with an id but no units reports NullUnitId and not the missing URL.
            when {
                productId == null -> {
                    shoppingImpl.dispatchShoppingError(ShoppingError.ProductCardError.NullProductId)
                    false
                }

                unitId == null -> {
                    shoppingImpl.dispatchShoppingError(ShoppingError.ProductCardError.NullUnitId)
                    false
                }

                productWebUrl == null -> {
                    shoppingImpl.dispatchShoppingError(ShoppingError.ProductCardError.NullProductWebUrl)
                    false
                }

                else -> {
                    listener.onProductCardClick(
                        productId = productId,
                        unitId = unitId,
                        productWebUrl = productWebUrl,
                        videoInfo = videoInfo,
                        product = product
                    )
                }
            }
        }

        if (isHandled == true) return

        // External-link mode always returns here, so the details action runs only for other
        // behaviours; an empty URL is rejected like a null one and reports the same error.
        if (productCardClickBehavior is ProductCardClickBehavior.OpenExternalLink) {
            val url = product.units.firstOrNull()?.url
            if (url.isNullOrEmpty()) {
                shoppingImpl.dispatchShoppingError(ShoppingError.ProductCardError.NullProductWebUrl)
            } else {
                dispatch(
                    event = OpenProductExternalLink(
                        url = url,
                        launchFlags = productCardClickBehavior.launchFlags,
                        enterPip = productCardClickBehavior.enterPip
                    )
                )
            }
            return
        }
        showProductDetailsAction()
    }

    fun onBackPressed(isSendingTracking: Boolean) {
        // Pops the current screen; for example, [PRODUCTS, PRODUCT_DETAILS] leaves [PRODUCTS] and
        // shows it, while [PRODUCTS] leaves nothing and dismisses.
        val top = backStack.removeLastOrNull()
        if (backStack.isEmpty()) {
            dispatch(Dismiss(isSendingTracking = isSendingTracking))
        } else {
            val topScreen = backStack.last()
            val details = detailsStateFlow.value
            // A summary dismissal is tracked only when leaving details for the product list, with
            // details present and tracking requested.
            if (topScreen.type == ScreenType.PRODUCTS && top?.type == ScreenType.PRODUCT_DETAILS && details != null && isSendingTracking) {
                val data = details.toProductPayload()
                val trackingDrawerState = if (drawerState.value == BottomSheetBehavior.STATE_EXPANDED) {
                    ShoppingEvent.EventTrackingDrawerState.FULL
                } else {
                    ShoppingEvent.EventTrackingDrawerState.PARTIAL
                }
                trackEvent(
                    event = ShoppingTrackingEvent.DismissProductSummary(
                        productPayload = data,
                        drawerState = trackingDrawerState
                    )
                )
            }
            // The target already sits on the stack, so it is shown without being pushed again.
            navigateTo(screenType = topScreen.type, addToBackStack = false)
        }
    }

    fun dispatch(event: SharedEvent) {
        // Emission runs in its own coroutine so callers need not suspend; with a null scope the
        // event is dropped.
        scope?.launch {
            events.emit(event)
        }
    }

    /**
     * Rebuilt from the feed element and the provider on every read.
     */
    val videoInfo: VideoInfo
        get() = feedElement.toVideoInfo(
            embedInstanceId = embedInstanceId,
            feedType = feedResourceInfoProvider.getFeedType(),
            channelId = feedResourceInfoProvider.getChannelId(),
            playlistId = feedResourceInfoProvider.getPlaylistId()
        )

    fun onProductClick(product: Product) {
        // Tracking is sent before the click is routed, so it is recorded whether or not a listener
        // handles the click.
        trackEvent(
            event = ShoppingTrackingEvent.ClickProductCard(
                isCustomProductCard = shoppingImpl.shoppingViewOptionsFlow.value.productCardsOptions is ProductCardsOptions.Custom,
                productPayload = product.toProductPayload()
            )
        )

        handleProductCardClick(
            product = product,
            showProductDetailsAction = ShowProductDetailsAction(this, product)
        )
    }

    fun selectAttributeOption(optionName: String, selectedOption: String) {
        // Returns without change when there are no details or when no attribute matches the name,
        // compared case-insensitively.
        val currentState = detailsState.value ?: return
        val attributeToSelect = currentState.currentUserSelection
            ?.firstOrNull { it.name.lowercase() == optionName.lowercase() } ?: return
        val selectedAttribute = attributeToSelect.withSelectedOption(selectedOption)
        var newStateSelection: ShoppingState?
        do {
            val state = detailsState.value
            newStateSelection = state?.withAttributeValue(
                attribute = selectedAttribute,
                attributeValue = selectedOption
            )?.copy(
                userIntentionAttribute = selectedAttribute
            )
        } while (!detailsState.compareAndSet(expect = state, update = newStateSelection))
    }

    fun onAttributeClicked(attributeClicked: ProductAttribute) {
        val currentState = detailsStateFlow.value ?: return
        val selectedAttribute = currentState.currentUserSelection
            ?.firstOrNull { it.name.lowercase() == attributeClicked.name.lowercase() }
            ?.withSelectedOption(attributeClicked.selectedOption)
            ?: return
        // The state is updated before navigating so that the options screen title, read from
        // userIntentionAttribute, names the clicked attribute; a null selected option is stored as
        // an empty string.
        detailsState.getAndUpdate {
            it?.withAttributeValue(selectedAttribute, attributeClicked.selectedOption ?: "")
                ?.copy(userIntentionAttribute = selectedAttribute)
        }
        navigateTo(ScreenType.PRODUCT_OPTIONS)
    }

    fun onCartClick() {
        // Tracking is sent only when details exist; the cart behaviour then decides the action.
        detailsStateFlow.value?.let { state ->
            trackEvent(
                event = ShoppingTrackingEvent.ClickShoppingCart(
                    productPayload = state.toProductPayload()
                )
            )
        }
        when (shoppingImpl.cartBehaviourFlow.value) {
            is Shopping.CartBehaviour.Embedded -> {
                // An embedded cart opens only with at least one item; otherwise CartEmptyError is
                // reported and the screen stays as it is.
                if (shoppingImpl.numberOfItemsInCart > 0) {
                    navigateTo(ScreenType.CUSTOM_CHECKOUT)
                    dispatch(OpenCustomCheckout)
                } else {
                    shoppingImpl.dispatchShoppingError(ShoppingError.OpenCartError.CartEmptyError)
                }
            }

            Shopping.CartBehaviour.Callback -> {
                shoppingImpl.onCartClickListener?.onCartClick(
                    videoInfo = videoInfo
                )
            }

            is Shopping.CartBehaviour.NoCart -> {
                // nothing
            }
        }
    }

    /**
     * Method where hydration happens for the given product list
     * @param products product list to hydrate
     * @return final list of hydrated products
     */
    internal suspend fun hydrateProducts(products: List<Product>): List<Product> {
        // Without a hydration listener, or with an empty list, the input is returned untouched and
        // no hydrator is created.
        if (shoppingImpl.onProductHydrationListener == null || products.isEmpty()) {
            return products
        }

        val hydrator = ProductHydratorImpl(products)
        // Wait for all hydration to finish or one of them fails and we get into an Exception
        return try {
            coroutineScope {
                LoadWithTimeout(
                    store = this@SharedViewModel,
                    products = products,
                    hydrator = hydrator
                ).load(this)
            }
        } catch (timeoutCancellation: TimeoutCancellationException) {
            // TimeoutCancellationException extends CancellationException, so it is caught first to
            // fall back to the unhydrated list instead of propagating as a cancellation.
            products
        } catch (cancellation: CancellationException) {
            // Any other cancellation is rethrown so the caller's cancellation is honoured.
            throw cancellation
        } catch (exception: Exception) {
            // Other failures also return the original products.
            products
        } finally {
            // Runs on every exit path (success, fallback or rethrow), so the hydrator is always
            // cancelled.
            hydrator.cancel()
        }
    }

    fun trackEvent(event: ShoppingTrackingEvent) {
        // Launched in the scope so callers do not suspend; nothing is tracked while scope is null.
        scope?.launch {
            TrackEventEmitter(this@SharedViewModel, event).emit()
        }
    }
}
