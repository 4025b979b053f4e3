/*
 * Hosts the shopping product sheet: a FrameLayout with a ViewPager2 that must sit inside a
 * CoordinatorLayout whose behavior is a BasicBottomSheetBehavior. Calls must come in order:
 * setParentScopeId binds DI and resolves both view models, then setupContent uses them to wire the
 * pager, click handlers, sheet behavior and flow collectors, and seeds the shared details state.
 * The CTA handlers read the shared details state, send a tracking event, check ids and URL, then
 * hand off to ShoppingImpl listeners or dispatch OpenURL, and restart a timeout job. show and
 * postSheetState set the sheet state on a later main-thread pass. release undoes the setup so it
 * can run again.
 */
package com.zendevia.shopping.internal.bottomsheet

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.viewpager2.widget.ViewPager2
import com.zendevia.common.feed.FeedElement
import com.zendevia.common.getActivity
import com.zendevia.common.product.Product
import com.zendevia.datatracking.ShoppingEvent.AddToCart
import com.zendevia.datatracking.ShoppingEvent.EventTrackingDrawerState
import com.zendevia.di.android.EmptyScope
import com.zendevia.di.android.ViewScopeComponent
import com.zendevia.di.android.findNearestViewModelStoreOwner
import com.zendevia.di.android.getViewModelKey
import com.zendevia.di.android.summonFactory
import com.zendevia.di.common.ParametersHolder
import com.zendevia.di.common.createKey
import com.zendevia.di.lazy.SynchronizedLazyImpl
import com.zendevia.error.shopping.ShoppingError
import com.zendevia.logger.LogTarget
import com.zendevia.shopping.ShoppingCtaButtonOptions.Text
import com.zendevia.shopping.ShoppingTrackingEvent
import com.zendevia.shopping.databinding.FwShoppingShoppingBottomSheetBinding
import com.zendevia.shopping.internal.ShoppingImpl
import com.zendevia.shopping.internal.ShoppingPagerAdapter
import com.zendevia.shopping.internal.buildAttributesSelection
import com.zendevia.shopping.internal.safeCleanupAdapter
import com.zendevia.shopping.internal.shared.OpenURL
import com.zendevia.shopping.internal.shared.ProductDetailsImpressionPredicate
import com.zendevia.shopping.internal.shared.ProductImpressionTracker
import com.zendevia.shopping.internal.shared.ScreenType
import com.zendevia.shopping.internal.shared.ScrollToSelectedEvent
import com.zendevia.shopping.internal.shared.SharedFlowCollector
import com.zendevia.shopping.internal.shared.SharedViewModel
import com.zendevia.shopping.internal.shared.ShoppingState
import com.zendevia.shopping.internal.toProductPayload
import com.zendevia.shopping.view.ProductKeyMoment
import com.zendevia.utility.setOnSingleClick
import com.google.android.material.bottomsheet.BottomSheetBehavior
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Acts as its own ViewScopeComponent, so DI lookups and view model store lookups start from this
 * sheet in the view hierarchy.
 */
class ShoppingBottomSheet(
    context: Context,
) : FrameLayout(context, null, 0), LifecycleObserver, ViewScopeComponent {

    override val view: View
        get() = this
    override val scope = EmptyScope()

    /**
     * Attached to this view at construction, so the pager and buttons exist before any setup call.
     */
    internal val binding = FwShoppingShoppingBottomSheetBinding.inflate(
        LayoutInflater.from(context),
        this,
        true,
    )

    /**
     * SupervisorJob keeps one failing collector from cancelling the others, and the Main
     * dispatcher lets collectors touch views. release cancels only the children, so this scope
     * stays usable for a later setupContent.
     */
    private val coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    /**
     * Null until setupContent stores it. updateMaxHeight, applySheetState and
     * applySheetStateIfVisible return early while it is null.
     */
    internal var bottomSheetBehavior: BasicBottomSheetBehavior<View>? = null

    /**
     * Resolved from the DI scope through provideOrNull. If nothing is provided, the delegate
     * throws IllegalStateException naming ShoppingImpl.
     */
    private val shoppingImpl: ShoppingImpl by SynchronizedLazyImpl({
        scope.provideOrNull(createKey("", ShoppingImpl::class.java), ParametersHolder()) as ShoppingImpl?
            ?: throw IllegalStateException("No value found for type " + ShoppingImpl::class.java)
    }, null)

    /**
     * Set by setParentScopeId. The lifecycle observer, show and the CTA handlers read it, so they
     * fail with UninitializedPropertyAccessException if it is not set first.
     */
    internal lateinit var viewModel: BottomSheetViewModel
    internal lateinit var sharedViewModel: SharedViewModel
    private lateinit var parentScopeId: String
    internal val uiHandler by lazy { Handler(Looper.getMainLooper()) }
    lateinit var listener: BottomSheetCallback
    internal lateinit var onShoppingEventListener: (ShoppingTrackingEvent) -> Unit
    /**
     * Set in setupContent. release checks isInitialized on this and on sharedViewModel, so release
     * is allowed before any setup.
     */
    private lateinit var parentLifecycle: Lifecycle

    internal var pendingHeight: Int? = null

    /**
     * Consumes every touch that reaches the sheet itself, so taps on its empty areas never reach
     * views behind it.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        return true
    }

    /**
     * The existing DI binding is dropped before the new one is made, so calling this again with
     * another id does not leave the old scope bound.
     */
    fun setParentScopeId(parentScopeId: String) {
        this.parentScopeId = parentScopeId
        unbindDi()
        bindDi(parentScopeId)
        val sharedKey = createKey("", SharedViewModel::class.java)
        sharedViewModel = scope.provideOrNull(sharedKey, ParametersHolder()) as SharedViewModel?
            ?: throw IllegalStateException("No value found for type " + SharedViewModel::class.java)

        val viewModelKey = createKey("", BottomSheetViewModel::class.java)
        val factory = summonFactory(viewModelKey, ParametersHolder()) as ViewModelProvider.Factory
        // The owner is found by walking up from this view; if none is found, requireNotNull throws
        // IllegalArgumentException.
        val owner = requireNotNull(view.findNearestViewModelStoreOwner()) { "Cannot find ViewModelStoreOwner" }
        // The store key includes scope.scopeId, so calls with the same scope get back the same
        // stored BottomSheetViewModel, while different scopes get separate instances.
        viewModel = ViewModelProvider(owner, factory)
            .get(viewModelKey.getViewModelKey(scope.scopeId), BottomSheetViewModel::class.java)
    }

    /**
     * Mirrors the parent lifecycle into sharedViewModel.isActive: true while resumed, false after
     * pause. It reaches through sheet.viewModel, so that field must be set before these callbacks
     * fire.
     */
    private class SheetLifecycleObserver(
        private val sheet: ShoppingBottomSheet,
    ) : DefaultLifecycleObserver {
        override fun onResume(owner: LifecycleOwner) {
            sheet.viewModel.sharedViewModel.isActive = true
        }

        override fun onPause(owner: LifecycleOwner) {
            sheet.viewModel.sharedViewModel.isActive = false
        }
    }

    /**
     * A single instance, so release removes the same observer that setupContent added.
     */
    private val lifecycleObserver = SheetLifecycleObserver(this)

    fun setupContent(
        feedElement: FeedElement,
        products: List<Product>,
        productKeyMoments: List<ProductKeyMoment>,
        parentLifecycle: Lifecycle,
        fragmentManager: FragmentManager,
    ) {
        this.parentLifecycle = parentLifecycle
        // Lifecycle replays the events up to the current state when an observer is added. If the
        // parent is already resumed, onResume runs right here and sets isActive to true.
        parentLifecycle.addObserver(lifecycleObserver)

        val bsPager = binding.bottomSheetPager
        // Reads parentScopeId, so setParentScopeId must have run. The cast throws
        // ClassCastException if the sheet was built with a context that is not a FragmentActivity.
        bsPager.adapter = ShoppingPagerAdapter(
            parentScopeId,
            shoppingImpl,
            fragmentManager,
            (context as FragmentActivity).lifecycle,
        )
        // Swiping is off, so pages change only through code. The pager's own state is not saved or
        // restored with the parent hierarchy.
        bsPager.isUserInputEnabled = false
        bsPager.isSaveFromParentEnabled = false
        bsPager.registerOnPageChangeCallback(PagerPageChangeCallback(this))

        bindClickListeners(binding)

        val bsLayout = binding.bottomSheetLayout
        // Setup fails with IllegalStateException unless the sheet layout's params carry a
        // BottomSheetBehavior. The final cast also requires that behavior to be a
        // BasicBottomSheetBehavior.
        val params = bsLayout.layoutParams as? CoordinatorLayout.LayoutParams
            ?: throw IllegalStateException("Not a child of CoordinatorLayout")
        @Suppress("UNCHECKED_CAST")
        val behavior = (
            params.behavior as? BottomSheetBehavior<*>
                ?: throw IllegalStateException("Not associated with BottomSheetBehavior")
            ) as BasicBottomSheetBehavior<View>

        // The behavior is stored only after this setup, so updateMaxHeight() sees the previous one here.
        behavior.apply {
            state = BottomSheetBehavior.STATE_COLLAPSED
            addBottomSheetCallback(stateCallback)
            listener = BottomSheetListener(this@ShoppingBottomSheet)
            halfExpandedRatio = DEFAULT_HALF_EXPANDED_RATIO
            updateMaxHeight()
            // skipCollapsed is set after the initial STATE_COLLAPSED, so from then on the behavior
            // moves from expanded states straight to hidden.
            skipCollapsed = true
        }
        bottomSheetBehavior = behavior

        // Each of the three collectors runs until release cancels the children of coroutineScope.
        coroutineScope.launch {
            RenderStateCollector(this@ShoppingBottomSheet)()
        }

        coroutineScope.launch {
            ViewModelStateCollector(this@ShoppingBottomSheet)()
        }

        coroutineScope.launch {
            SharedEventCollector(this@ShoppingBottomSheet).collect()
        }

        // The shared scope is created only when absent. release cancels it and sets it to null, so
        // the next setupContent starts with a fresh one.
        if (sharedViewModel.scope == null) {
            sharedViewModel.scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
        }
        // combine emits a pair once both flows have produced a value, and again on every later
        // change to either. Each pair is judged by a new predicate and passed to a new tracker.
        sharedViewModel.scope?.let { sharedScope ->
            combine(sharedViewModel.screenStateFlow, sharedViewModel.drawerState) { impression, drawerState ->
                impression to drawerState
            }
                .onEach { (impression, drawerState) ->
                    ProductImpressionTracker(sharedViewModel)
                        .track(ProductDetailsImpressionPredicate(sharedViewModel)(impression, drawerState))
                }
                .launchIn(sharedScope)
        }

        sharedViewModel.feedElement = feedElement

        // Example: products [A, B] with key moments only for B. A becomes the current product,
        // selectedProduct is null, the key-moment flag is false and onClicked is null.
        if (products.isNotEmpty()) {
            sharedViewModel.productKeyMoments = productKeyMoments
            val selectedProduct = productKeyMoments
                .find { it.product.internalId == products.first().internalId }
            val firstProduct = products.first()
            // Items kept for the next product list are consumed once.
            val pendingItems = sharedViewModel.pendingHighlightedProductIds ?: emptyList()
            sharedViewModel.pendingHighlightedProductIds = null
            sharedViewModel.detailsState.update {
                ShoppingState(
                    products,
                    firstProduct.buildAttributesSelection(),
                    products.first(),
                    null,
                    sharedViewModel.productKeyMoments.any {
                        it.product.internalId == firstProduct.internalId
                    },
                    selectedProduct?.onClicked,
                    pendingItems,
                )
            }

            // The UI event collector runs in the shared scope, so release stops it along with
            // impression tracking.
            sharedViewModel.navigateTo(ScreenType.PRODUCTS, false)
            sharedViewModel.scope?.launch {
                SharedFlowCollector(sharedViewModel).collectUiEvents()
            }
        } else {
            // With no products the details state is null. A later primary CTA click then
            // dispatches InvalidState and then NullProductId.
            sharedViewModel.detailsState.value = null
        }

        coroutineScope.launch {
            SharedTrackingEventCollector(this@ShoppingBottomSheet)()
        }
    }

    /**
     * Every step either tolerates missing setup or is guarded, so release can run at any time and
     * more than once. DI is unbound last, after the pager adapter is cleaned up.
     */
    fun release() {
        if (::sharedViewModel.isInitialized) {
            sharedViewModel.scope?.cancel()
            sharedViewModel.scope = null
        }
        if (::parentLifecycle.isInitialized) {
            parentLifecycle.removeObserver(lifecycleObserver)
        }
        // Clears the listener set in setupContent, so the behavior stops calling back into this
        // sheet through it.
        bottomSheetBehavior?.listener = null
        coroutineScope.coroutineContext.cancelChildren()
        uiHandler.removeCallbacksAndMessages(null)
        binding.bottomSheetPager.safeCleanupAdapter()
        unbindDi()
    }

    private fun bindClickListeners(binding: FwShoppingShoppingBottomSheetBinding) {
        binding.ivNavigateBack.setOnSingleClick(BackClickHandler(this))

        // Primary CTA. The custom flag from the sheet state chooses between a custom-CTA and a
        // regular CTA tracking event, and also chooses which URL the fallback opens.
        binding.btnCta.setOnClickListener { _ ->
            with(viewModel) {
                val isCustomCta = bottomSheetState.value.isCustomCtaPrimary
                val currentState = sharedViewModel.detailsStateFlow.value
                // The handler does not return here. With a null state the selection check below is
                // false, so the when block also dispatches NullProductId.
                if (currentState == null) {
                    shoppingImpl.dispatchShoppingError(ShoppingError.CtaButtonClickError.InvalidState)
                }
                // True only when the user has picked attributes that match no unit. Example: a
                // chosen size with no matching unit scrolls to the selection, and nothing is
                // tracked or opened.
                val invalidTitleAttributeSelection =
                    !sharedViewModel.detailsStateFlow.value?.currentUserSelection.isNullOrEmpty() &&
                        sharedViewModel.detailsStateFlow.value?.findMatchingUnit() == null

                if (invalidTitleAttributeSelection) {
                    sharedViewModel.dispatch(ScrollToSelectedEvent)
                } else {
                    val currentUnit = currentState?.findMatchingUnit()
                    if (isCustomCta) {
                        val customCtaTitle = currentState?.currentProduct?.customCTATitle ?: ""
                        currentState?.let {
                            sharedViewModel.trackEvent(
                                ShoppingTrackingEvent.CustomCtaButtonClick(
                                    it.toProductPayload(),
                                    when (sharedViewModel.drawerState.value) {
                                        // Only STATE_EXPANDED counts as FULL. Half-expanded and
                                        // every other state are reported as PARTIAL.
                                        BottomSheetBehavior.STATE_EXPANDED -> EventTrackingDrawerState.FULL
                                        else -> EventTrackingDrawerState.PARTIAL
                                    },
                                    it.findMatchingUnit()?.url ?: "",
                                    customCtaTitle,
                                    true,
                                ),
                            )
                        }
                    } else {
                        val buttonState = bottomSheetState.value.shoppingCtaButtonState
                        val defaultText = buttonState.defaultText
                        currentState?.let {
                            sharedViewModel.trackEvent(
                                ShoppingTrackingEvent.CtaButtonClick(
                                    it.toProductPayload(),
                                    when (sharedViewModel.drawerState.value) {
                                        BottomSheetBehavior.STATE_EXPANDED -> EventTrackingDrawerState.FULL
                                        else -> EventTrackingDrawerState.PARTIAL
                                    },
                                    it.findMatchingUnit()?.url ?: "",
                                    when (defaultText) {
                                        // Any default text other than ADD_TO_CART is tracked as
                                        // SHOP_NOW.
                                        Text.ADD_TO_CART -> AddToCart.CtaLabel.ADD_TO_CART
                                        else -> AddToCart.CtaLabel.SHOP_NOW
                                    },
                                ),
                            )
                        }
                    }

                    val currentProduct = currentState?.currentProduct
                    val productId = currentProduct?.id
                    val productUnitId = currentUnit?.id
                    val productUrl = currentUnit?.url
                    // finalUrl is used only by the OpenURL fallback. The checks below still
                    // require a product id, a matching unit id and a unit URL even for a custom
                    // CTA.
                    val finalUrl = if (isCustomCta) {
                        currentProduct?.customCTAUrl
                    } else {
                        currentUnit?.url
                    }

                    when {
                        productId == null -> {
                            shoppingImpl.dispatchShoppingError(ShoppingError.CtaButtonClickError.NullProductId)
                        }
                        productUnitId == null -> {
                            shoppingImpl.dispatchShoppingError(ShoppingError.CtaButtonClickError.NullProductUnitId)
                        }
                        productUrl == null -> {
                            shoppingImpl.dispatchShoppingError(ShoppingError.CtaButtonClickError.NullProductUrl)
                        }
                        else -> {
                            val videoInfo = sharedViewModel.videoInfo
                            // When onCtaButtonClickListener is null, the run block opens finalUrl,
                            // dispatches NullCartActionListener and logs a warning to the external
                            // target.
                            shoppingImpl.onCtaButtonClickListener?.onCtaButtonClick(
                                productId,
                                productUnitId,
                                productUrl,
                                videoInfo,
                                sharedViewModel.detailsStateFlow.value?.currentProduct,
                            ) ?: run {
                                sharedViewModel.dispatch(OpenURL(finalUrl))
                                shoppingImpl.dispatchShoppingError(ShoppingError.CtaButtonClickError.NullCartActionListener)
                                logger.w(
                                    "OnCtaButtonClickListener not set!\nUse ShoppingSingletons.shopping.setOnCtaButtonClicked() to set the listener",
                                    LogTarget.EXTERNAL,
                                )
                            }

                            // Any running timeout is cancelled before a new one starts, so at most
                            // one PrimaryCtaTimeout job runs at a time. It lives in
                            // viewModelScope, so release does not cancel it.
                            primaryCtaTimeoutJob?.cancel()
                            primaryCtaTimeoutJob = null
                            primaryCtaTimeoutJob = viewModelScope.launch { PrimaryCtaTimeout(viewModel).run() }
                        }
                    }
                }
            }
        }

        // Secondary CTA. It is always tracked as a custom CTA with false as the last argument and
        // skips the selection check. An unmatched selection therefore ends in NullProductUnitId,
        // not in a scroll.
        binding.btnCtaSecondary.setOnClickListener { _ ->
            with(viewModel) {
                val currentState = sharedViewModel.detailsStateFlow.value
                val currentUnit = currentState?.findMatchingUnit()
                val currentProduct = currentState?.currentProduct
                val customCtaTitle = currentProduct?.customCTATitle ?: ""

                currentState?.let {
                    sharedViewModel.trackEvent(
                        ShoppingTrackingEvent.CustomCtaButtonClick(
                            it.toProductPayload(),
                            when (sharedViewModel.drawerState.value) {
                                BottomSheetBehavior.STATE_EXPANDED -> EventTrackingDrawerState.FULL
                                else -> EventTrackingDrawerState.PARTIAL
                            },
                            it.findMatchingUnit()?.url ?: "",
                            customCtaTitle,
                            false,
                        ),
                    )
                }

                val productId = currentProduct?.id
                val productUnitId = currentUnit?.id
                val productUrl = currentUnit?.url
                // The secondary fallback always opens the custom CTA URL, never the unit URL.
                val finalUrl = currentProduct?.customCTAUrl

                when {
                    productId == null -> {
                        shoppingImpl.dispatchShoppingError(ShoppingError.CtaButtonClickError.NullProductId)
                    }
                    productUnitId == null -> {
                        shoppingImpl.dispatchShoppingError(ShoppingError.CtaButtonClickError.NullProductUnitId)
                    }
                    productUrl == null -> {
                        shoppingImpl.dispatchShoppingError(ShoppingError.CtaButtonClickError.NullProductUrl)
                    }
                    else -> {
                        val videoInfo = sharedViewModel.videoInfo

                        // Without a secondary listener the custom CTA URL is opened instead.
                        shoppingImpl.onCtaSecondaryButtonClickListener?.onCtaSecondaryButtonClick(
                            productId,
                            productUnitId,
                            productUrl,
                            videoInfo,
                            sharedViewModel.detailsStateFlow.value?.currentProduct,
                        ) ?: run {
                            sharedViewModel.dispatch(OpenURL(finalUrl))
                        }

                        // Same restart pattern as the primary CTA, with a separate job, so the two
                        // timeouts do not cancel each other.
                        secondaryCtaTimeoutJob?.cancel()
                        secondaryCtaTimeoutJob = null
                        secondaryCtaTimeoutJob = viewModelScope.launch { SecondaryCtaTimeout(viewModel).run() }
                    }
                }
            }
        }

        binding.ivShoppingCart.setOnSingleClick(CartClickHandler(this))
    }

    // ─────────────────────────────────────────────────────────────────
    // Show logic
    // ─────────────────────────────────────────────────────────────────

    /**
     * Shows the sheet. Updates maxHeight first, then applies the state after the next layout pass.
     */
    fun show() {
        // The sheet is made visible before the state is chosen. The products screen opens
        // half-expanded and any other screen opens fully expanded.
        visibility = View.VISIBLE

        updateMaxHeight()

        val state = if (viewModel.sharedStateFlow.value.type == ScreenType.PRODUCTS) {
            BottomSheetBehavior.STATE_HALF_EXPANDED
        } else {
            BottomSheetBehavior.STATE_EXPANDED
        }

        binding.bottomSheetLayout.requestLayout()
        binding.bottomSheetLayout.post { applySheetState(state) }
    }

    /**
     * Sets the behavior's maxHeight to the parent's height, falling back to the window height,
     * and resets the halfExpandedRatio.
     */
    fun updateMaxHeight() {
        // Does nothing before setupContent has stored the behavior, which is why the call inside
        // setupContent has no effect on the first setup.
        val behavior = bottomSheetBehavior ?: return

        // The parent's height is used once it has been laid out with a positive size. Before that,
        // the activity window height is read through WindowMetrics on API 30 and up, or through
        // the older display metrics below 30. If there is no activity either, the value is 0.
        val availableHeight = (parent as? View)?.height
            ?.takeIf { it > 0 }
            ?: getActivity()?.let { activity ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    activity.windowManager.currentWindowMetrics.bounds.height()
                } else {
                    val metrics = DisplayMetrics()
                    @Suppress("DEPRECATION")
                    activity.windowManager.defaultDisplay.getMetrics(metrics)
                    metrics.heightPixels
                }
            }
            ?: 0

        // Nothing is changed while no valid height is known.
        val resolvedHeight = availableHeight.takeIf { it > 0 } ?: return

        // BottomSheetBehavior rejects a halfExpandedRatio outside the open range 0 to 1 with
        // IllegalArgumentException, and the constant 0.8 is inside it.
        behavior.halfExpandedRatio = DEFAULT_HALF_EXPANDED_RATIO
        behavior.maxHeight = resolvedHeight
    }

    /**
     * A null target or a sheet that is not visible is ignored. Visibility is checked again inside
     * the posted action, because the sheet can be hidden before it runs.
     */
    fun postSheetState(targetState: Int?) {
        targetState ?: return
        if (visibility != View.VISIBLE) return

        binding.bottomSheetLayout.requestLayout()
        binding.bottomSheetLayout.post {
            applySheetStateIfVisible(targetState)
        }
    }

    /**
     * Applies [state] and resets halfExpandedRatio before doing so.
     */
    private fun applySheetState(state: Int) {
        val behavior = bottomSheetBehavior ?: return
        behavior.halfExpandedRatio = DEFAULT_HALF_EXPANDED_RATIO
        behavior.state = state
    }

    /**
     * Applies [state] only if the sheet is currently VISIBLE.
     */
    private fun applySheetStateIfVisible(state: Int) {
        val behavior = bottomSheetBehavior ?: return
        if (this.visibility == View.VISIBLE) {
            behavior.halfExpandedRatio = DEFAULT_HALF_EXPANDED_RATIO
            behavior.state = state
        }
    }

    companion object {
        /**
         * Example: in a 2000 px tall parent, the half-expanded sheet shows 1600 px, which is 0.8
         * of the parent height.
         */
        private const val DEFAULT_HALF_EXPANDED_RATIO = 0.8f
    }
}
