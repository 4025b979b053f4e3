/*
 * A horizontal carousel of product cards for a video, with a row of tappable page indicators under
 * it and product-card impression tracking. init filters out hidden products, builds the
 * RecyclerView and adapter, creates one indicator per product, starts the impressions tracker, and
 * then keeps collecting session product updates, which resubmit the list and rebuild the
 * indicators. Scroll callbacks pick the most visible card and mark its indicator, unless the
 * scroll came from an indicator tap. Aspect-ratio changes switch between landscape and portrait,
 * resize the list and cards, and resize the existing indicators. State shared across these paths
 * includes products, currentPosition, currentIndicatorLayoutConfig and trackedImpressions. init
 * must run first because products and horizontalLayoutManager are lateinit.
 */
package com.zendevia.shopping.view.productcards

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.ViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zendevia.analyticsevents.VideoInfo
import com.zendevia.analyticsevents.toVideoInfo
import com.zendevia.common.dpToPx
import com.zendevia.common.feed.FeedElement
import com.zendevia.common.locale.LocaleProvider
import com.zendevia.common.product.Product
import com.zendevia.datatracking.FeedResourceInfoProvider
import com.zendevia.di.android.EmptyScope
import com.zendevia.di.android.ViewScopeComponent
import com.zendevia.di.common.DiParameter
import com.zendevia.di.common.ParametersHolder
import com.zendevia.di.scope.DiScope
import com.zendevia.di.scope.lazyInject
import com.zendevia.imageloading.ImageLoader
import com.zendevia.shopping.R
import com.zendevia.shopping.ShoppingTrackingEvent
import com.zendevia.shopping.databinding.FwShoppingViewProductsV2Binding
import com.zendevia.shopping.internal.ShoppingImpl
import com.zendevia.shopping.internal.shared.SharedViewModel
import com.zendevia.shopping.view.HorizontalSpaceItemDecoration
import com.zendevia.uikit.measureParentSizeAndExecute
import com.zendevia.uikit.util.impressions.RecyclerViewItemsImpressionsTracker
import kotlinx.coroutines.launch

internal class HighlightProductsViewForVideoV2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs), ViewScopeComponent {

    override val scope: DiScope = EmptyScope()

    private val binding: FwShoppingViewProductsV2Binding =
        FwShoppingViewProductsV2Binding.inflate(LayoutInflater.from(context), this, true)

    override val view: View = this

    private val imageLoader: ImageLoader by lazyInject()

    private val shoppingImpl: ShoppingImpl by lazyInject()

    /**
     * The two constants are handed to the tracker under the visibility-percentage and duration
     * qualifiers; how they decide what counts as an impression is up to the tracker.
     */
    private val recyclerViewItemsImpressionsTracker: RecyclerViewItemsImpressionsTracker by lazyInject(
        paramsHolder = ParametersHolder(
            listOf(
                DiParameter(
                    IMPRESSION_VISIBILITY_PERCENTAGE,
                    "IMPRESSION_VISIBILITY_PERCENTAGE_THRESHOLD_QUALIFIER"
                ),
                DiParameter(IMPRESSION_DURATION_MILLIS, "IMPRESSION_DURATION_MILLIS_QUALIFIER")
            )
        )
    )

    /**
     * Ids of products already reported while the view is visible; onVisibilityChanged(false)
     * clears it, so each new showing can report the same products again.
     */
    private val trackedImpressions = mutableSetOf<String>()

    /**
     * Index of the indicator drawn as selected; setCurrentIndicator always clamps it into the
     * current indicator range.
     */
    private var currentPosition = DEFAULT_POSITION
    private val shoppingSharedViewModel: SharedViewModel by lazyInject()
    internal val localeProvider: LocaleProvider by lazyInject()
    private val feedResourceInfoProvider: FeedResourceInfoProvider by lazyInject()
    internal var productCardsAdapter: HighlightProductsAdapterForVideoV2? = null

    private var isLandScape = false
    private var isInitialized = false
    /**
     * Set true by an indicator tap so the next posted scroll callback skips updateIndicator; every
     * posted scroll callback resets it to false afterwards.
     */
    internal var isAutoScroll = false
    internal lateinit var products: List<Product>
    /**
     * Last adapter position scrolled to because of accessibility focus, -1 before any focus; it
     * stops a second scroll when focus lands on the same card again.
     */
    internal var latestScrolledViewIndex = INVALID_INDEX
    internal lateinit var horizontalLayoutManager: LinearLayoutManager
    private var videoInfo: VideoInfo? = null
    /**
     * Config from the last measured indicator layout; setCurrentIndicator computes a fresh one
     * from this view's width when it is still null.
     */
    private var currentIndicatorLayoutConfig: IndicatorLayoutConfig? = null
    /**
     * Order matters: products must be assigned before initializeRecyclerView and initIndicators
     * read them, and the lazily injected fields are first used after bindDiToViewLifecycle.
     */
    fun init(
        embedInstanceId: String,
        products: List<Product>,
        feedElement: FeedElement
    ) {
        // Only products with hidden == true are dropped; a null hidden value keeps the product.
        this.products = products.filter { it.hidden != true }
        bindDiToViewLifecycle()
        videoInfo = feedElement.toVideoInfo(
            embedInstanceId = embedInstanceId,
            feedType = feedResourceInfoProvider.getFeedType(),
            channelId = feedResourceInfoProvider.getChannelId(),
            playlistId = feedResourceInfoProvider.getPlaylistId()
        )

        isLandScape = false
        initializeRecyclerView()
        initIndicators()
        setupImpressionsTracking()
        // Posted so the scroll to the first card runs after the RecyclerView has had a layout
        // pass.
        binding.highlightProductsView.post {
            horizontalLayoutManager.scrollToPositionWithOffset(
                DEFAULT_POSITION,
                SCROLL_OFFSET
            )
        }
        observeProductUpdates()
    }

    /**
     * Visible schedules a tracker check; hidden clears reported ids and cancels pending checks, so
     * impressions count again next time.
     */
    fun onVisibilityChanged(visible: Boolean) {
        if (visible) {
            recyclerViewItemsImpressionsTracker.scheduleImpressionsCheck()
        } else {
            trackedImpressions.clear()
            recyclerViewItemsImpressionsTracker.cancelImpressionsCheck()
        }
    }

    /**
     * Down and move events stop ancestors from taking the gesture, and any other action releases
     * them. Returning super keeps the normal FrameLayout intercept behaviour, so the cards still
     * receive the touches.
     */
    override fun onInterceptTouchEvent(e: MotionEvent?): Boolean {
        if (e?.action == MotionEvent.ACTION_MOVE || e?.action == MotionEvent.ACTION_DOWN) {
            // Disallow parent to intercept touch event if the view is being touched.
            parent.requestDisallowInterceptTouchEvent(true)
        } else {
            parent.requestDisallowInterceptTouchEvent(false)
        }
        return super.onInterceptTouchEvent(e)
    }

    fun onScreenOrientationChanged() {
        horizontalLayoutManager.scrollToPositionWithOffset(DEFAULT_POSITION, SCROLL_OFFSET)
    }

    /**
     * The first call always runs, because isInitialized starts false; later calls run only when
     * the landscape flag flips. For example, 16/9 ≈ 1.78 is landscape, while 9/16 and exactly 1.0
     * are portrait. With the default width of 0, the proportional card width is negative, so the
     * minimum card width dimension is used.
     */
    fun onFragmentAspectRatioChanged(aspectRatio: Float, width: Int = 0) {
        val newLandScapeValue = aspectRatio > 1f
        if (newLandScapeValue != isLandScape || isInitialized.not()) {
            if (isInitialized.not()) {
                isInitialized = true
            }
            isLandScape = newLandScapeValue
            // Re-apply current scroll position on video orientation change to ensure the position is valid.

            horizontalLayoutManager.scrollToPositionWithOffset(DEFAULT_POSITION, SCROLL_OFFSET)

            setContainerWidthByOrientation(width)
        }
    }

    override fun onScopeUnBinding() {
        recyclerViewItemsImpressionsTracker.destroy()
    }

    private fun initializeRecyclerView() {
        binding.highlightProductsView.apply {
            // A plain horizontal LinearLayoutManager; updateIndicator, indicator taps and
            // accessibility focus all scroll through this same instance.
            horizontalLayoutManager = LinearLayoutManager(context).apply {
                orientation = LinearLayoutManager.HORIZONTAL
                reverseLayout = false
            }

            layoutManager = horizontalLayoutManager

            val spaceItemDecoration = HorizontalSpaceItemDecoration(
                ITEM_SPACING_DP.dpToPx(context)
            )
            addItemDecoration(spaceItemDecoration)

            // The indicator update is posted so it reads item positions after the scroll has been
            // laid out. Posted callbacks run in order, which lets the tap flag be checked and
            // cleared once for each scroll event.
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    binding.highlightProductsView.post {
                        if (!isAutoScroll) {
                            updateIndicator()
                        }
                        isAutoScroll = false
                    }
                }
            })

            productCardsAdapter = getProductCardsAdapter()
            binding.highlightProductsView.adapter = productCardsAdapter
            // Items are mapped with the locale at submission time; observeProductUpdates repeats
            // this mapping for every new product list.
            productCardsAdapter?.submitList(products.map { product ->
                product.toHighlightedItem(localeProvider.getLocale())
            })
            // Scrolls the focused card to the start edge with zero offset, so a screen reader's
            // focus target is brought fully into view.
            productCardsAdapter?.setOnAccessibilityFocusListener { _, adapterPosition ->
                if (latestScrolledViewIndex != adapterPosition) {
                    latestScrolledViewIndex = adapterPosition
                    horizontalLayoutManager.scrollToPositionWithOffset(
                        adapterPosition,
                        SCROLL_OFFSET
                    )
                }
            }
        }
    }

    private fun getProductCardsAdapter(): HighlightProductsAdapterForVideoV2 {
        return HighlightProductsAdapterForVideoV2(
            imageLoader = imageLoader,
            onProductClick = {
                shoppingSharedViewModel.onProductClick(it)
            }
        )
    }

    /**
     * Rebuilds every indicator from scratch, one per product, once the parent width is known; an
     * empty product list clears them right away without measuring.
     */
    internal fun initIndicators() {
        if (products.isEmpty()) {
            binding.indicatorContainer.removeAllViews()
            return
        }

        measureParentSizeAndExecute { parentWidth, _ ->
            binding.indicatorContainer.removeAllViews()
            val indicatorLayoutConfig = getIndicatorLayoutConfig(parentWidth)
            currentIndicatorLayoutConfig = indicatorLayoutConfig
            products.forEachIndexed { index, _ ->
                val indicator = LayoutInflater.from(context).inflate(
                    R.layout.fw_shopping__item_indicator,
                    binding.indicatorContainer,
                    false
                ) as ImageView

                // If currentPosition is past the end of a shorter new list, no indicator starts
                // out selected until the next setCurrentIndicator call.
                val isInitialSelected = index == currentPosition
                applyLayoutConfig(indicator, indicatorLayoutConfig)
                setIndicatorDrawable(indicator, isInitialSelected, indicatorLayoutConfig)
                // The tap sets isAutoScroll so the scroll it causes doesn't recompute the
                // selection, and it selects the tapped index in a posted step after the scroll.
                indicator.setOnClickListener {
                    isAutoScroll = true
                    horizontalLayoutManager.scrollToPositionWithOffset(index, SCROLL_OFFSET)
                    binding.highlightProductsView.post {
                        setCurrentIndicator(index)
                    }
                }
                binding.indicatorContainer.addView(indicator)
            }

            // Show indicators only for more than 2 products in landscape or more than 1 in portrait
            val isShowIndicators = if (isLandScape) {
                products.size > LANDSCAPE_INDICATOR_THRESHOLD
            } else {
                products.size > PORTRAIT_INDICATOR_THRESHOLD
            }
            binding.indicatorContainer.isVisible = isShowIndicators
        }
    }

    /**
     * Builds the indicator size from the parent width. Available width is parentWidth minus the
     * container padding minus two fw__space_normal, and each indicator also takes two
     * fw__space_xxsmall of spacing. Example with padding 0, normal 16, xxsmall 4, default width
     * 100 and 10 products: available 968 and spacing 8, and 108 × 10 = 1080 exceeds 968. The width
     * becomes 968/10 − 8 = 88.8, truncated to 88, but never less than 4 × xxsmall = 16.
     */
    private fun getIndicatorLayoutConfig(parentWidth: Int): IndicatorLayoutConfig {
        val indicatorConfiguration = shoppingImpl.shoppingViewOptionsFlow.value
            .productCardIndicatorConfiguration
        // Setting any one custom value switches both states to generated GradientDrawables instead
        // of the bundled drawable resources.
        val hasCustomConfiguration = indicatorConfiguration.widthPx != null ||
            indicatorConfiguration.heightPx != null ||
            indicatorConfiguration.unselectedHeightPx != null
        val width = indicatorConfiguration.widthPx
            ?: resources.getDimensionPixelSize(R.dimen.fw_shopping__highlight_product_indicator_max_width)
        val minContainerHeight = resources.getDimensionPixelSize(
            R.dimen.fw_shopping__highlight_product_indicator_height
        )
        val selectedDrawableHeight = indicatorConfiguration.heightPx
            ?: getIntrinsicIndicatorHeight(R.drawable.fw_shopping__indicator_selected)
        // The unselected height is the configured value; if that is missing but another custom
        // value is set, it is one third of the selected height with a floor of 1 px (9 gives 3, 2
        // gives 1); with no custom values it is the bundled drawable's own height.
        val unselectedDrawableHeight = indicatorConfiguration.unselectedHeightPx
            ?: if (hasCustomConfiguration) {
                getUnselectedIndicatorHeight(selectedDrawableHeight)
            } else {
                getIntrinsicIndicatorHeight(R.drawable.fw_shopping__indicator_unselected)
            }
        // The row is as tall as the largest of the minimum dimension and both drawable heights, so
        // changing the selection never changes the row height.
        val containerHeight = maxOf(
            minContainerHeight,
            selectedDrawableHeight,
            unselectedDrawableHeight
        )

        val horizontalPadding = binding.indicatorContainer.paddingStart +
            binding.indicatorContainer.paddingEnd
        val horizontalDragFrameWidth =
            resources.getDimensionPixelSize(com.zendevia.uikit.R.dimen.fw__space_normal) *
                CONTAINER_MARGIN_MULTIPLIER
        val availableWidth = parentWidth - horizontalPadding - horizontalDragFrameWidth

        // Each indicator contributes its width + horizontal margins
        val indicatorSpacing =
            resources.getDimensionPixelSize(com.zendevia.uikit.R.dimen.fw__space_xxsmall) *
                INDICATOR_MARGIN_MULTIPLIER
        val indicatorWidth = if ((width + indicatorSpacing) * products.size > availableWidth) {
            // Ensure minimum width
            val calculatedWidth =
                ((availableWidth / products.size.toFloat()) - indicatorSpacing)
                    .coerceAtLeast(getMinIndicatorWidth())

            calculatedWidth.toInt()
        } else {
            width
        }

        return IndicatorLayoutConfig(
            width = indicatorWidth,
            containerHeight = containerHeight,
            selectedDrawableHeight = selectedDrawableHeight,
            unselectedDrawableHeight = unselectedDrawableHeight,
            shouldUseConfiguredDrawable = hasCustomConfiguration
        )
    }

    /**
     * Multiplying by a Float gives a Float, so the coerceAtLeast above compares Float values
     * before truncating.
     */
    private fun getMinIndicatorWidth(): Float {
        return resources.getDimensionPixelSize(com.zendevia.uikit.R.dimen.fw__space_xxsmall) *
            MIN_INDICATOR_WIDTH_MULTIPLIER
    }

    /**
     * Falls back to the indicator height dimension when the drawable can't be loaded.
     */
    private fun getIntrinsicIndicatorHeight(drawableRes: Int): Int {
        return ContextCompat.getDrawable(context, drawableRes)?.intrinsicHeight
            ?: resources.getDimensionPixelSize(R.dimen.fw_shopping__highlight_product_indicator_height)
    }

    private fun getUnselectedIndicatorHeight(selectedDrawableHeight: Int): Int {
        return maxOf(
            MIN_UNSELECTED_INDICATOR_HEIGHT_PX,
            selectedDrawableHeight / SELECTED_INDICATOR_HEIGHT_MULTIPLIER
        )
    }

    /**
     * Inflating with a parent and attachToRoot false gives the ImageView layout params, so they
     * are non-null here. FIT_CENTER keeps a shorter drawable centred inside the taller container.
     */
    private fun applyLayoutConfig(
        imageView: ImageView,
        indicatorLayoutConfig: IndicatorLayoutConfig
    ) {
        val params = imageView.layoutParams
        params.width = indicatorLayoutConfig.width
        params.height = indicatorLayoutConfig.containerHeight
        imageView.layoutParams = params
        imageView.scaleType = ImageView.ScaleType.FIT_CENTER
    }

    /**
     * Resource drawables are used unless a custom configuration is active; then a shape is
     * generated from the config's sizes.
     */
    private fun setIndicatorDrawable(
        imageView: ImageView,
        isSelected: Boolean,
        indicatorLayoutConfig: IndicatorLayoutConfig
    ) {
        if (indicatorLayoutConfig.shouldUseConfiguredDrawable.not()) {
            val drawableRes = if (isSelected) {
                R.drawable.fw_shopping__indicator_selected
            } else {
                R.drawable.fw_shopping__indicator_unselected
            }

            imageView.setImageResource(drawableRes)
        } else {
            imageView.setImageDrawable(createIndicatorDrawable(isSelected, indicatorLayoutConfig))
        }
    }

    /**
     * setSize gives the shape an intrinsic size, which FIT_CENTER uses to place it; selected is
     * white and unselected the fixed off-white color.
     */
    private fun createIndicatorDrawable(
        isSelected: Boolean,
        indicatorLayoutConfig: IndicatorLayoutConfig
    ): GradientDrawable {
        return GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadius = INDICATOR_CORNER_RADIUS_DP.dpToPx(context).toFloat()
            setColor(if (isSelected) Color.WHITE else UNSELECTED_INDICATOR_COLOR)
            setSize(
                indicatorLayoutConfig.width,
                if (isSelected) {
                    indicatorLayoutConfig.selectedDrawableHeight
                } else {
                    indicatorLayoutConfig.unselectedDrawableHeight
                }
            )
        }
    }

    /**
     * Picks the card with the largest visible fraction, scanning from the last visible position
     * down to the first. With a list 1000 px wide, a 600 px card spanning 700..1300 shows 300 px
     * (0.5), and one spanning −200..400 shows 400 px (≈0.67), so the second wins. Ties keep the
     * higher index found first, except that position 0 wins a tie, so the first card is chosen
     * when the list sits at its start.
     */
    internal fun updateIndicator() {
        // No indicators means there is nothing to select, for example before the measured callback
        // in initIndicators has run.
        if (binding.indicatorContainer.childCount == 0) return

        val recyclerView = binding.highlightProductsView
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        val firstVisiblePosition = layoutManager.findFirstVisibleItemPosition()
        val lastVisiblePosition = layoutManager.findLastVisibleItemPosition()

        if (firstVisiblePosition == RecyclerView.NO_POSITION) return

        var mostVisiblePosition = firstVisiblePosition
        var maxVisibilityPercent = 0f

        for (index in lastVisiblePosition downTo firstVisiblePosition) {
            // Stops at a position with no laid-out view or one that starts past the right edge.
            val view = layoutManager.findViewByPosition(index) ?: break
            if (view.left > recyclerView.width) break
            val visibleWidth = if (view.right > recyclerView.width) {
                recyclerView.width - view.left
            } else {
                view.right - maxOf(MIN_VISIBILITY_LEFT, view.left)
            }
            val visibilityPercent = visibleWidth.toFloat() / view.width
            if (visibilityPercent > maxVisibilityPercent ||
                (visibilityPercent == maxVisibilityPercent && index == FIRST_ITEM_INDEX)
            ) {
                maxVisibilityPercent = visibilityPercent
                mostVisiblePosition = index
            }
        }

        // Indicators are redrawn only when the winner changes.
        if (mostVisiblePosition != currentPosition) {
            setCurrentIndicator(mostVisiblePosition)
        }
    }

    /**
     * Clamps the requested position, so 7 with 5 indicators becomes 4 and −1 becomes 0, then
     * redraws every indicator in its selected or unselected state.
     */
    private fun setCurrentIndicator(position: Int) {
        val indicators = binding.indicatorContainer
        val count = indicators.childCount

        if (count == 0) return

        val validPosition = position.coerceIn(0, count - 1)

        currentPosition = validPosition
        // Here the fallback uses this view's own width, while other paths use the measured parent
        // width.
        val indicatorLayoutConfig = currentIndicatorLayoutConfig ?: getIndicatorLayoutConfig(width)

        for (i in 0 until count) {
            val indicator = indicators.getChildAt(i) as ImageView
            setIndicatorDrawable(indicator, i == validPosition, indicatorLayoutConfig)
        }
    }

    /**
     * The callback receives the set of positions the tracker reports as on screen.
     */
    private fun setupImpressionsTracking() {
        recyclerViewItemsImpressionsTracker.init(
            recyclerView = binding.highlightProductsView,
            positionsOnScreenCallback = { positions ->
                sendImpressionsIfNew(positions)
            }
        )
    }

    /**
     * Positions map to ids in the adapter's current list, and new ids map back to products by
     * internalId. Ids with no matching product are still added to trackedImpressions, so they are
     * not looked up again. The cast relies on initializeRecyclerView having set this adapter
     * before tracking starts.
     */
    private fun sendImpressionsIfNew(positions: Set<Int>) {
        val productIds = positions
            .asSequence()
            .map { position ->
                val adapter = binding.highlightProductsView.adapter as HighlightProductsAdapterForVideoV2
                adapter.currentList[position].id
            }
            .toList()

        val newProductIds = productIds.filter { id -> id !in trackedImpressions }

        if (newProductIds.isNotEmpty()) {
            val newProducts = newProductIds.mapNotNull { id ->
                products.find { product -> product.internalId == id }
            }

            newProducts.forEach { product ->
                shoppingSharedViewModel.trackEvent(
                    ShoppingTrackingEvent.ProductCardImpression(
                        product = product
                    )
                )
            }

            trackedImpressions.addAll(newProductIds)
        }
    }

    /**
     * Unlike initIndicators, this keeps the existing indicator views and only resizes and redraws
     * them for the current orientation. It hides the row without measuring when the product count
     * is at or below the threshold.
     */
    private fun updateIndicatorsForOrientation() {
        if (products.isEmpty()) return

        val isShowIndicators = if (isLandScape) {
            products.size > LANDSCAPE_INDICATOR_THRESHOLD
        } else {
            products.size > PORTRAIT_INDICATOR_THRESHOLD
        }
        binding.indicatorContainer.isVisible = isShowIndicators

        if (isShowIndicators.not()) return

        measureParentSizeAndExecute { parentWidth, _ ->
            val indicatorLayoutConfig = getIndicatorLayoutConfig(parentWidth)
            currentIndicatorLayoutConfig = indicatorLayoutConfig
            val indicators = binding.indicatorContainer

            for (i in 0 until indicators.childCount) {
                val indicator = indicators.getChildAt(i) as ImageView
                applyLayoutConfig(indicator, indicatorLayoutConfig)
                setIndicatorDrawable(
                    imageView = indicator,
                    isSelected = i == currentPosition,
                    indicatorLayoutConfig = indicatorLayoutConfig
                )
            }
        }
    }

    /**
     * Card width is the parent width, minus one (portrait) or two (landscape) item gaps, divided
     * by 1.5 or 2.5 cards, and never below the card width dimension. Example: parent 1080 with a
     * 24 px gap gives 1056 / 1.5 = 704 in portrait and 1032 / 2.5 = 412.8, truncated to 412, in
     * landscape. In landscape with two or fewer products, the list wraps its content instead of
     * filling the parent.
     */
    private fun setContainerWidthByOrientation(parentWidth: Int) {
        val productCardMinWidth =
            resources.getDimensionPixelSize(R.dimen.fw_shopping__highlight_product_width)
        val itemsToShow = if (isLandScape) {
            LANDSCAPE_ITEMS_TO_SHOW
        } else {
            PORTRAIT_ITEMS_TO_SHOW
        }
        val gapCount = if (isLandScape) {
            LANDSCAPE_GAP_COUNT
        } else {
            PORTRAIT_GAP_COUNT
        }

        val totalGapWidth = gapCount * (ITEM_SPACING_DP.dpToPx(context))
        val availableWidth = parentWidth - totalGapWidth
        val proportionalWidth = (availableWidth / itemsToShow).toInt()
        val maxItemWidth = maxOf(productCardMinWidth, proportionalWidth)
        val productsSize = products.size
        binding.highlightProductsView.updateLayoutParams {
            if (isLandScape && productsSize <= LANDSCAPE_WRAP_CONTENT_THRESHOLD) {
                width = ViewGroup.LayoutParams.WRAP_CONTENT
            } else {
                width = ViewGroup.LayoutParams.MATCH_PARENT
            }
        }

        // Update the indicators layout after the RecyclerView has been measured
        binding.highlightProductsView.post {
            productCardsAdapter?.updateAdapterItemConfig(maxItemWidth, isLandScape)
            updateIndicatorsForOrientation()
        }
    }

    // If product list changed in shopping session state, update product list accordingly.
    private fun observeProductUpdates() {
        // requireNotNull throws IllegalArgumentException when no lifecycle owner is set on the
        // view tree, so init must run once the view sits in a tree that has one.
        val lifecycleOwner = requireNotNull(ViewTreeLifecycleOwner.get(this)) {
            "Cannot find LifecycleOwner"
        }

        // Collection lasts as long as the owner's lifecycleScope, not as long as this view.
        lifecycleOwner.lifecycleScope.launch {
            shoppingSharedViewModel.detailsStateFlow.collect { shoppingSessionState ->
                val products = shoppingSessionState?.productsList.orEmpty()

                // A null or empty session list leaves the current cards in place, so updates never
                // empty the carousel.
                if (products.isEmpty()) {
                    return@collect
                }

                this@HighlightProductsViewForVideoV2.products = products.filter { product ->
                    product.hidden != true
                }

                productCardsAdapter?.submitList(
                    this@HighlightProductsViewForVideoV2.products.map { product ->
                        product.toHighlightedItem(localeProvider.getLocale())
                    }
                )

                // The indicators are rebuilt for the new count; currentPosition is kept as it was.
                initIndicators()
            }
        }
    }

    /**
     * Sizes computed by getIndicatorLayoutConfig and shared by the layout and drawing steps. The
     * flag chooses generated shapes over the drawable resources.
     */
    data class IndicatorLayoutConfig(
        val width: Int,
        val containerHeight: Int,
        val selectedDrawableHeight: Int,
        val unselectedDrawableHeight: Int,
        val shouldUseConfiguredDrawable: Boolean
    )

    companion object {
        private const val IMPRESSION_VISIBILITY_PERCENTAGE = 100
        private const val IMPRESSION_DURATION_MILLIS = 1000L
        private const val DEFAULT_POSITION = 0
        private const val INVALID_INDEX = -1
        private const val SCROLL_OFFSET = 0
        private const val CONTAINER_MARGIN_MULTIPLIER = 2
        private const val INDICATOR_MARGIN_MULTIPLIER = 2
        private const val LANDSCAPE_INDICATOR_THRESHOLD = 2
        private const val PORTRAIT_INDICATOR_THRESHOLD = 1
        private const val LANDSCAPE_WRAP_CONTENT_THRESHOLD = 2
        private const val LANDSCAPE_ITEMS_TO_SHOW = 2.5f
        private const val PORTRAIT_ITEMS_TO_SHOW = 1.5f
        private const val LANDSCAPE_GAP_COUNT = 2
        private const val PORTRAIT_GAP_COUNT = 1
        private const val MIN_VISIBILITY_LEFT = 0
        private const val FIRST_ITEM_INDEX = 0
        private const val ITEM_SPACING_DP = 8f
        private const val MIN_INDICATOR_WIDTH_MULTIPLIER = 4f
        private const val INDICATOR_CORNER_RADIUS_DP = 4f
        private const val MIN_UNSELECTED_INDICATOR_HEIGHT_PX = 1
        /**
         * Used as a divisor: the generated unselected height is the selected height divided by 3.
         */
        private const val SELECTED_INDICATOR_HEIGHT_MULTIPLIER = 3
        private const val UNSELECTED_INDICATOR_COLOR_HEX = "#FAFAFA"
        /**
         * Parsed once, when the companion object is initialized.
         */
        private val UNSELECTED_INDICATOR_COLOR =
            Color.parseColor(UNSELECTED_INDICATOR_COLOR_HEX)
    }
}
