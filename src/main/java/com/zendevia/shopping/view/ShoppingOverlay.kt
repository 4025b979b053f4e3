/*
 * Hosts a ShoppingBottomSheet as its only child, starting it invisible and forwarding the sheet's
 * expanded and dismissed events to the shown and dismiss actions set by the host. Measuring caps
 * the sheet's width at the screen's short edge and layout centres it horizontally; a height change
 * posts a runnable that recomputes the sheet's max height and re-posts its state. The remaining
 * public methods delegate to the sheet or its sharedViewModel, mostly by rewriting the details
 * state with update. destroy cancels any pending resize runnable and releases the sheet.
 */
package com.zendevia.shopping.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import com.zendevia.common.feed.FeedElement
import com.zendevia.common.product.Product
import com.zendevia.shopping.ShoppingTrackingEvent
import com.zendevia.shopping.internal.bottomsheet.BottomSheetCallback
import com.zendevia.shopping.internal.bottomsheet.ShoppingBottomSheet
import com.zendevia.shopping.internal.buildAttributesSelection
import com.zendevia.shopping.internal.toProductPayload
import com.google.android.material.bottomsheet.BottomSheetBehavior
import kotlinx.coroutines.flow.update

/**
 * Overlay that hosts the shopping bottom sheet.
 */
class ShoppingOverlay
    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0,
    ) : FrameLayout(context, attrs, defStyle), BottomSheetCallback {
        private var shoppingBottomSheet: ShoppingBottomSheet = ShoppingBottomSheet(context)
        private var onShownAction: (() -> Unit)? = null
        private var onDismissedAction: (() -> Unit)? = null

        private val parentSizeChangeRunnable = Runnable {
            // Keeps the current state if the sheet is half-expanded or expanded; otherwise falls
            // back to pendingHeight, which hide clears so that a resize after hiding does not
            // restore an earlier target.
            val targetState =
                shoppingBottomSheet.bottomSheetBehavior?.state?.takeIf { behaviourState ->
                    behaviourState == BottomSheetBehavior.STATE_HALF_EXPANDED ||
                        behaviourState == BottomSheetBehavior.STATE_EXPANDED
                } ?: shoppingBottomSheet.pendingHeight
            // The max height is recomputed for the new parent size before the target state is
            // posted.
            shoppingBottomSheet.updateMaxHeight()
            shoppingBottomSheet.postSheetState(targetState)
        }

        init {
            // Maps the sheet's expanded and dismissed events to the host's shown and dismiss
            // actions; the other callbacks go to this overlay's own no-op ones.
            shoppingBottomSheet.listener =
                object : BottomSheetCallback by this@ShoppingOverlay {
                    override fun onExpanded() {
                        onShownAction?.invoke()
                    }

                    override fun onDismissed() {
                        onDismissedAction?.invoke()
                    }
                }

            // The sheet starts invisible, and a non-clickable overlay does not consume taps that
            // miss the sheet.
            shoppingBottomSheet.visibility = View.INVISIBLE
            isClickable = false
            addView(shoppingBottomSheet)
        }

        override fun onMeasure(
            widthMeasureSpec: Int,
            heightMeasureSpec: Int,
        ) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)

            // Example: a landscape phone at 2400x1080 gives an overlay measured at 2400 but a
            // short edge of 1080, so the sheet is re-measured at exactly 1080 wide with the
            // overlay's full height; a sheet already narrower is left as measured.
            val maxWidth = measuredWidth.coerceAtMost(screenShortEdge)
            if (shoppingBottomSheet.measuredWidth > maxWidth) {
                val childWidthSpec = MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.EXACTLY)
                val childHeightSpec = MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.EXACTLY)
                shoppingBottomSheet.measure(childWidthSpec, childHeightSpec)
            }
        }

        override fun onLayout(
            changed: Boolean,
            left: Int,
            top: Int,
            right: Int,
            bottom: Int,
        ) {
            val parentWidth = right - left
            val parentHeight = bottom - top
            val bottomSheetWidth = shoppingBottomSheet.measuredWidth

            // Continuing the example, a 1080-wide sheet in a 2400-wide overlay gets offsetX = 660
            // and spans 660 to 1740; when the sheet fills the width the normal FrameLayout layout
            // is used.
            if (bottomSheetWidth < parentWidth) {
                val offsetX = (parentWidth - bottomSheetWidth) / 2
                shoppingBottomSheet.layout(offsetX, 0, offsetX + bottomSheetWidth, parentHeight)
            } else {
                super.onLayout(changed, left, top, right, bottom)
            }
        }

        override fun onSizeChanged(
            width: Int,
            height: Int,
            oldWidth: Int,
            oldHeight: Int,
        ) {
            super.onSizeChanged(width, height, oldWidth, oldHeight)

            // Zero heights and width-only changes are ignored; removing before posting collapses
            // several resizes in one frame into a single run.
            if (height > 0 && height != oldHeight) {
                removeCallbacks(parentSizeChangeRunnable)
                post(parentSizeChangeRunnable)
            }
        }

        /**
         * Passes the parent scope id to the shopping bottom sheet.
         */
        fun setParentScopeId(parentScopeId: String) {
            shoppingBottomSheet.setParentScopeId(parentScopeId)
        }

        /**
         * Prepares the shopping bottom sheet with the given content.
         */
        fun prepare(
            feedElement: FeedElement,
            products: List<Product>,
            productKeyMoments: List<ProductKeyMoment> = emptyList(),
            parentLifecycle: Lifecycle,
            fragmentManager: FragmentManager,
        ) = shoppingBottomSheet.setupContent(
            feedElement = feedElement,
            products = products,
            productKeyMoments = productKeyMoments,
            parentLifecycle = parentLifecycle,
            fragmentManager = fragmentManager,
        )

        /**
         * Returns true when a product hydration handler is available.
         */
        fun isProductHydrationEnabled(): Boolean = shoppingBottomSheet.sharedViewModel.shoppingImpl.onProductHydrationListener != null

        /**
         * Asks the host application to hydrate the given products.
         * @param product - the list of [Product]s to hydrate.
         * @return the resulting list of [Product]s.
         */
        suspend fun requestHydration(product: List<Product>): List<Product> = shoppingBottomSheet.sharedViewModel.hydrateProducts(product)

        // Only the latest action is kept, and it runs on every expanded event from the sheet, not
        // just the first.
        fun setOnShownListener(onShown: () -> Unit) {
            onShownAction = onShown
        }

        fun setOnDismissListener(onDismiss: () -> Unit) {
            onDismissedAction = onDismiss
        }

        internal fun setOnShoppingEventListener(onShoppingEventListener: (event: ShoppingTrackingEvent) -> Unit) {
            shoppingBottomSheet.onShoppingEventListener = onShoppingEventListener
        }

        // The shopping-bag click is tracked only when details state exists and converts to a
        // payload; the sheet is shown either way.
        fun openProductList() {
            shoppingBottomSheet.sharedViewModel.let { sharedViewModel ->
                sharedViewModel.detailsStateFlow
                    .value
                    ?.toProductPayload()
                    ?.let {
                        sharedViewModel.trackEvent(ShoppingTrackingEvent.ClickShoppingBag(it))
                    }
            }

            shoppingBottomSheet.show()
        }

        fun hide() {
            // Clearing pendingHeight first keeps a later resize runnable from reopening the sheet
            // to the old target.
            shoppingBottomSheet.pendingHeight = null
            shoppingBottomSheet.bottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
        }

        fun backButtonPressed(isSendingTracking: Boolean = true) {
            shoppingBottomSheet.viewModel.sharedViewModel.onBackPressed(isSendingTracking)
        }

        fun onProductCardClicked(product: Product) {
            shoppingBottomSheet.sharedViewModel.onProductClick(product)
        }

        // A null details state stays null. The current product is swapped for the entry in the new
        // list with the same internalId, or kept if none matches, and the selection is rebuilt
        // from that product's attributes. Each rebuilt attribute keeps a previously chosen
        // non-empty option with the same name; for example, a prior Size=M with new attributes
        // Size and Color yields Size with M and Color as built.
        fun updateProducts(products: List<Product>) {
            shoppingBottomSheet.sharedViewModel.detailsState.update { state ->
                state?.copy(
                    productsList = products,
                    currentUserSelection =
                        (
                            products.firstOrNull { it.internalId == state.currentProduct.internalId }
                                ?: state.currentProduct
                        ).buildAttributesSelection().map { attribute ->
                            state.currentUserSelection
                                .firstOrNull { it.name == attribute.name }
                                ?.selectedOption
                                ?.takeIf { it.isNotEmpty() }
                                ?.let { attribute.withSelectedOption(it) } ?: attribute
                        },
                    currentProduct =
                        products.firstOrNull { it.internalId == state.currentProduct.internalId }
                            ?: state.currentProduct,
                )
            }
        }

        // The given ids replace the previous highlighted list, while products not in the list keep
        // their existing hasKeyMoments value instead of being reset to false.
        fun highlightProduct(productIds: List<String>) {
            shoppingBottomSheet
                .sharedViewModel
                .apply {
                    // Without details state the ids are stored in pendingHighlightedProductIds.
                    // Otherwise listed products get hasKeyMoments = true and the ids are recorded
                    // as highlightedProductIds.
                    if (detailsState.value == null) {
                        pendingHighlightedProductIds = productIds
                    } else {
                        detailsState.update { state ->
                            state?.copy(
                                productsList =
                                    state.productsList.map {
                                        if (productIds.contains(it.internalId)) {
                                            it.copy(hasKeyMoments = true)
                                        } else {
                                            it
                                        }
                                    },
                                highlightedProductIds = productIds,
                            )
                        }
                    }
                }
        }

        override fun onExpanded() {
            // Not necessary for ShoppingOverlay
        }

        override fun onCollapsed() {
            // Not necessary for ShoppingOverlay
        }

        // Also invokes the dismiss action, although the sheet's own listener set in init overrides
        // this method with the same call.
        override fun onDismissed() {
            onDismissedAction?.invoke()
        }

        override fun onTouchOutside() {
            // Not necessary for ShoppingOverlay
        }

        fun onSlideToExpand() {
            // Not necessary for ShoppingOverlay
        }

        fun onSlideFromExpand() {
            // Not necessary for ShoppingOverlay
        }

        override fun onStateChanged(newState: Int) {
            // Not necessary for ShoppingOverlay
        }

        fun destroy() {
            // Cancelling first stops a queued resize from touching the sheet after it is released.
            removeCallbacks(parentSizeChangeRunnable)
            shoppingBottomSheet.release()
        }

        // Read from display metrics on each measure, so after rotation the smaller of the current
        // pixel width and height is used; for example, 1080x2400 gives 1080.
        private val screenShortEdge: Int
            get() =
                with(resources.displayMetrics) {
                    widthPixels.coerceAtMost(heightPixels)
                }
    }
