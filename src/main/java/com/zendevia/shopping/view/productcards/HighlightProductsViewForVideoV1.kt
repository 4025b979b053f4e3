/*
 * Shows a video's products as a horizontal carousel of cards that snaps one card at a time, and
 * reports each card's impression once per visible period. init must run first, with a
 * ViewTreeLifecycleOwner present: it drops hidden products, builds a ProductCardConfig from the
 * current shopping options, and uses it to create the adapter, spacing and padding. It then
 * attaches a PagerSnapHelper and the impressions tracker, and keeps replacing the list from the
 * shared view model's details flow. The tracker reports visible positions, which are turned into
 * product ids and checked against trackedImpressions, so each card is reported once until
 * onVisibilityChanged(false) clears that set. The lateinit fields are unset until init, so
 * orientation changes, clicks and impressions before it throw.
 */
package com.zendevia.shopping.view.productcards

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.lifecycle.ViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.zendevia.analyticsevents.VideoInfo
import com.zendevia.analyticsevents.toVideoInfo
import com.zendevia.common.dpToPx
import com.zendevia.common.feed.FeedElement
import com.zendevia.common.locale.LocaleProvider
import com.zendevia.common.product.Money
import com.zendevia.common.product.Product
import com.zendevia.datatracking.FeedResourceInfoProvider
import com.zendevia.di.android.EmptyScope
import com.zendevia.di.android.ViewScopeComponent
import com.zendevia.di.common.DiParameter
import com.zendevia.di.common.ParametersHolder
import com.zendevia.di.common.createKey
import com.zendevia.di.scope.DiScope
import com.zendevia.di.scope.lazyInject
import com.zendevia.imageloading.ImageLoader
import com.zendevia.shopping.ProductCardsOptions
import com.zendevia.shopping.R
import com.zendevia.shopping.ShoppingTheme
import com.zendevia.shopping.ShoppingTrackingEvent
import com.zendevia.shopping.internal.ShoppingImpl
import com.zendevia.shopping.internal.getPriceLabelsForVideo
import com.zendevia.shopping.internal.shared.SharedViewModel
import com.zendevia.shopping.view.HorizontalSpaceItemDecoration
import com.zendevia.uikit.util.impressions.RecyclerViewItemsImpressionsTracker
import kotlinx.coroutines.launch

/**
 * RecyclerView that also acts as a DI view component; its injected dependencies come from
 * lazyInject and from scope.
 */
@Suppress("TooManyFunctions", "MagicNumber")
class HighlightProductsViewForVideoV1 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RecyclerView(context, attrs), ViewScopeComponent {
    override val view: View = this

    /**
     * PagerSnapHelper and ImageLoader are requested from this scope with provideOrNull; a null
     * result makes init or getProductCardsAdapter throw IllegalStateException.
     */
    override val scope: DiScope = EmptyScope()

    private val shoppingImpl: ShoppingImpl by lazyInject()

    /**
     * The tracker gets two qualified parameters: a card counts only when fully visible (100%) for
     * at least 1000 ms.
     */
    private val recyclerViewItemsImpressionsTracker: RecyclerViewItemsImpressionsTracker by lazyInject(
        paramsHolder = ParametersHolder(
            listOf(
                DiParameter(IMPRESSION_VISIBILITY_PERCENTAGE, "IMPRESSION_VISIBILITY_PERCENTAGE_THRESHOLD_QUALIFIER"),
                DiParameter(IMPRESSION_DURATION_MILLIS, "IMPRESSION_DURATION_MILLIS_QUALIFIER")
            )
        )
    )
    /**
     * Product ids already reported during the current visible period; it is emptied when the view
     * is hidden, so the same cards are reported again the next time it is shown.
     */
    private val trackedImpressions = mutableSetOf<String>()

    internal val shoppingSharedViewModel: SharedViewModel by lazyInject()
    /**
     * The list with hidden products removed; custom card clicks index into it and impressions
     * resolve ids against it, so both see the latest list from the details flow.
     */
    internal lateinit var products: List<Product>

    /**
     * Starts at -1 so that the first accessibility focus scrolls, even when it lands on position
     * 0.
     */
    internal var latestScrolledViewIndex = -1
    private lateinit var horizontalLayoutManager: LinearLayoutManager

    private lateinit var pagerSnapHelper: PagerSnapHelper

    private val localeProvider: LocaleProvider by lazyInject()

    private lateinit var productCardConfig: ProductCardConfig

    /**
     * Assigned in init before getProductCardsAdapter runs, because that method hands it to the
     * adapter.
     */
    private lateinit var videoInfo: VideoInfo

    private val feedResourceInfoProvider: FeedResourceInfoProvider by lazyInject()

    @Suppress("MemberVisibilityCanBePrivate")
    fun init(embedInstanceId: String, products: List<Product>, feedElement: FeedElement) {
        // Keeps products whose hidden flag is false or null; only an explicit true removes a
        // product.
        this.products = products.filter {
            it.hidden != true
        }

        // Runs before feedResourceInfoProvider, the first injected property read in init, is used
        // just below.
        bindDiToViewLifecycle()

        this.videoInfo = feedElement.toVideoInfo(
            embedInstanceId,
            feedResourceInfoProvider.getFeedType(),
            feedResourceInfoProvider.getChannelId(),
            feedResourceInfoProvider.getPlaylistId()
        )

        horizontalLayoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        layoutManager = horizontalLayoutManager

        // Options are read once as the flow's current value, so later changes to them do not
        // rebuild this carousel.
        val shoppingViewOptions = shoppingImpl.shoppingViewOptionsFlow.value
        val theme = shoppingViewOptions.theme
        val productCardsOptions = shoppingViewOptions.productCardsOptions

        // The config must exist before the adapter, which takes its card size and custom view
        // provider from it.
        productCardConfig = getProductCardConfig(productCardsOptions)
        val productCardsAdapter = getProductCardsAdapter(productCardConfig)
        adapter = productCardsAdapter

        addItemDecoration(HorizontalSpaceItemDecoration(productCardConfig.spaceBetweenItems))

        productCardsAdapter.submitList(
            getProductItems(
                this.products,
                theme,
                productCardsOptions,
                itemClick = { product -> shoppingSharedViewModel.onProductClick(product) }
            )
        )

        // The snap helper makes flings settle on a single card; centerClickedItem later detaches
        // it and attaches it again.
        pagerSnapHelper = scope.provideOrNull(createKey("", PagerSnapHelper::class.java), ParametersHolder())
            ?: throw IllegalStateException("No value found for type ${PagerSnapHelper::class.java}")
        pagerSnapHelper.attachToRecyclerView(this)

        // Set up after the adapter is assigned, because the impression callback casts adapter to
        // HighlightProductsAdapterForVideoV1.
        setupImpressionsTracking()

        val horizontalPadding = productCardConfig.horizontalPadding
        setPadding(horizontalPadding, 0, horizontalPadding, 0)

        smoothScrollToPosition(0)

        // Without a lifecycle owner this throws IllegalArgumentException after the adapter, snap
        // helper and tracker are already set up; the collection below stops when the owner's
        // lifecycle scope ends.
        ViewTreeLifecycleOwner.get(this@HighlightProductsViewForVideoV1)?.let {
            it.lifecycleScope.launch {
                shoppingSharedViewModel.detailsStateFlow.collect {
                    // A null state or an empty product list is skipped, so this flow never empties
                    // the carousel; it only replaces non-empty lists.
                    val products = it?.productsList ?: emptyList()
                    if (products.isEmpty()) {
                        return@collect
                    }
                    // Ids already in trackedImpressions stay there, so products that remain in the
                    // new list are not reported again.
                    this@HighlightProductsViewForVideoV1.products = products.filter {
                        it.hidden != true
                    }
                    productCardsAdapter.submitList(
                        getProductItems(
                            this@HighlightProductsViewForVideoV1.products,
                            theme,
                            productCardsOptions,
                            itemClick = { product -> shoppingSharedViewModel.onProductClick(product) }
                        )
                    )
                }
            }

            // Scrolls only when focus moves to a different position; focusing the same card again
            // does nothing.
            productCardsAdapter.setOnAccessibilityFocusListener { _, position ->
                if (latestScrolledViewIndex != position) {
                    latestScrolledViewIndex = position
                    this@HighlightProductsViewForVideoV1.smoothScrollToPosition(latestScrolledViewIndex)
                }
            }
        } ?: throw IllegalArgumentException("Cannot find LifecycleOwner")
    }

    /**
     * Hiding clears the reported ids and cancels pending checks, so a card seen again after the
     * view reappears produces a new impression event.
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
     * ACTION_DOWN and ACTION_MOVE stop the parent from taking the gesture, so horizontal drags
     * stay with the carousel; any other action releases it, and the return value is RecyclerView's
     * own decision.
     */
    override fun onInterceptTouchEvent(e: MotionEvent?): Boolean {
        if (e?.action == MotionEvent.ACTION_MOVE || e?.action == MotionEvent.ACTION_DOWN) {
            // Disallow parent to intercept the touch event
            parent.requestDisallowInterceptTouchEvent(true)
        } else {
            // Allow parent to intercept the touch event
            parent.requestDisallowInterceptTouchEvent(false)
        }
        return super.onInterceptTouchEvent(e)
    }

    /**
     * Only the default cards' padding is updated here; custom cards keep the host's padding. An
     * undefined orientation leaves it unchanged, yet the list still scrolls back to the start.
     */
    fun onScreenOrientationChanged(newConfig: Configuration) {
        if (productCardConfig.fwProductCardViewProvider == null) when (newConfig.orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> {
                val horizontalPadding = getDefaultHorizontalPadding(isPortrait = false)
                setPadding(horizontalPadding, 0, horizontalPadding, 0)
            }

            Configuration.ORIENTATION_PORTRAIT -> {
                val horizontalPadding = getDefaultHorizontalPadding(isPortrait = true)
                setPadding(horizontalPadding, 0, horizontalPadding, 0)
            }
        }
        smoothScrollToPosition(0)
    }

    /**
     * Destroys the impressions tracker when the DI scope is unbound.
     */
    override fun onScopeUnBinding() {
        recyclerViewItemsImpressionsTracker.destroy()
    }

    @Suppress("ReturnCount")
    private fun getProductCardConfig(productCardOptions: ProductCardsOptions): ProductCardConfig {
        when (productCardOptions) {
            is ProductCardsOptions.Custom -> {
                return object : ProductCardConfig {
                    override val spaceBetweenItems: Int
                        get() = productCardOptions.spaceBetweenItems
                    override val cardWidth: Int
                        get() = productCardOptions.widthPx
                    override val cardHeight: Int
                        get() = productCardOptions.heightPx
                    override val fwProductCardViewProvider: (() -> FwProductCardView)?
                        get() = productCardOptions.customViewProvider
                    override val horizontalPadding: Int
                        get() = productCardOptions.cardViewStartEndPadding
                }
            }

            else -> {
                val screenDimension = getScreenDimension(context)
                val orientation = context.resources.configuration.orientation

                return object : ProductCardConfig {
                    override val spaceBetweenItems: Int
                        get() = dpToPx(DEFAULT_SPACE_BETWEEN_ITEMS_DP.toFloat(), context)
                    override val cardWidth: Int
                        get() = (screenDimension * ITEM_WIDTH_RATIO).toInt()
                    override val cardHeight: Int
                        get() = (cardWidth * ITEM_HEIGHT_RATIO).toInt()
                    override val fwProductCardViewProvider: (() -> FwProductCardView)?
                        get() = null
                    override val horizontalPadding: Int
                        get() = getDefaultHorizontalPadding(isPortrait = orientation == Configuration.ORIENTATION_PORTRAIT)
                }
            }
        }
    }

    @SuppressLint("InternalInsetResource")
    private fun getScreenDimension(context: Context): Int {
        val orientation = context.resources.configuration.orientation
        val displayMetrics = context.resources.displayMetrics
        val screenWidth = displayMetrics.widthPixels
        val screenHeight = displayMetrics.heightPixels
        return when (orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> {
                screenHeight
            }

            Configuration.ORIENTATION_PORTRAIT -> {
                screenWidth
            }

            else -> {
                minOf(screenWidth, screenHeight)
            }
        }
    }

    private fun getProductCardsAdapter(
        productCardConfig: ProductCardConfig
    ): HighlightProductsAdapterForVideoV1 {
        // The card height is clamped to maxCardHeight, which is read before init sets the padding.
        // With a max of 514.8, a computed height of 600 becomes 514, while 259 is kept.
        return HighlightProductsAdapterForVideoV1(
            imageLoader = scope.provideOrNull(createKey("", ImageLoader::class.java), ParametersHolder())
                ?: throw IllegalStateException("No value found for type ${ImageLoader::class.java}"),
            cardWidthPx = productCardConfig.cardWidth,
            cardHeightPx = run {
                if (productCardConfig.cardHeight > maxCardHeight) {
                    maxCardHeight.toInt()
                } else {
                    productCardConfig.cardHeight
                }
            },
            customProductCardViewProvider = productCardConfig.fwProductCardViewProvider,
            videoInfo = videoInfo
        )
    }

    /**
     * Uses the system display height rather than the context's. It is 22% of that height minus the
     * current bottom padding: for example, 2340 * 0.22 - 0 = 514.8.
     */
    private val maxCardHeight: Float
        get() = Resources.getSystem().displayMetrics.heightPixels * SAFE_AREA_HEIGHT_RATIO - paddingBottom

    @Suppress("CyclomaticComplexMethod")
    internal fun getProductItems(
        products: List<Product>,
        theme: ShoppingTheme,
        productCardOptions: ProductCardsOptions,
        itemClick: (Product) -> Unit
    ): List<ProductCardItem> {
        // This when has no else branch, so Default and Custom cover every ProductCardsOptions
        // value; each product becomes one card item in the same order.
        return products.map { product ->
            when (productCardOptions) {
                is ProductCardsOptions.Default -> toProductCardItemDefault(
                    product,
                    productCardOptions,
                    theme,
                    itemClick
                )

                is ProductCardsOptions.Custom -> toProductCardItemCustom(product, itemClick)
            }
        }
    }

    /**
     * Sets up the tracker to handle product card impressions in the carousel.
     *
     * - Initializes the impression tracker.
     * - Monitors impressions and triggers a callback for newly tracked items.
     * - Sends impression events only for visible and previously untracked items.
     */
    private fun setupImpressionsTracking() {
        recyclerViewItemsImpressionsTracker.init(this@HighlightProductsViewForVideoV1) { impressionItemPositions ->
            sendImpressionsIfNew(impressionItemPositions)
        }
    }

    /**
     * Positions are mapped to adapter item ids, and ids already tracked are dropped. For example,
     * positions {0, 1} with ids A and B and a tracked set {A} send an event only for B. An id that
     * matches no product sends no event, but it is still added to the set.
     */
    private fun sendImpressionsIfNew(impressionItemPositions: Set<Int>) {
        val impressionItems = impressionItemPositions.map {
            (adapter as HighlightProductsAdapterForVideoV1).currentList[it].productId
        }
        val newItems = impressionItems.filter {
            trackedImpressions.contains(it).not()
        }
        if (newItems.isNotEmpty()) {
            val newProducts = newItems.mapNotNull { id ->
                products.firstOrNull { it.id == id }
            }
            newProducts.forEach { product ->
                shoppingSharedViewModel.trackEvent(ShoppingTrackingEvent.ProductCardImpression(product))
            }
            trackedImpressions.addAll(newItems)
        }
    }

    private fun toProductCardItemCustom(
        product: Product,
        onItemClick: (Product) -> Unit
    ): ProductCardItemCustom {
        // The click callback gets a position and looks it up in products at click time, not the
        // product passed in here.
        return ProductCardItemCustom(
            productCardDetails = this@HighlightProductsViewForVideoV1.toProductData(product),
            onItemClick = { onItemClick.invoke(products[it]) }
        )
    }

    private fun toProductCardItemDefault(
        product: Product,
        productCardsOptions: ProductCardsOptions.Default,
        theme: ShoppingTheme,
        onItemClick: (Product) -> Unit
    ): ProductCardItem {
        val ctaText = toProductCTALabel(product, productCardsOptions) ?: NOT_AVAILABLE
        val cornerRadius =
            productCardsOptions.cornerRadius
                ?: ProductCardsOptions.Default.DEFAULT_CORNER_RADIUS_DP
        // Price labels are formatted for the locale given by localeProvider.
        val priceLabels = product.getPriceLabelsForVideo(localeProvider.getLocale())
        return ProductCardItemDefault(
            productId = product.id ?: NOT_AVAILABLE,
            productName = product.name,
            productImageUrl = product.mainProductImage?.url,
            priceLabel = priceLabels.price ?: NOT_AVAILABLE,
            originalPriceLabel = priceLabels.originalPrice,
            ctaLabel = ctaText,
            isCtaVisible = productCardsOptions.isCtaVisible,
            isPriceVisible = if (product.hidePrice) false else productCardsOptions.isPriceVisible,
            onItemClick = {
                centerClickedItem(it)
                onItemClick(product)
            },
            themedResources = ProductCardItemDefault.getThemedResources(isDark = theme == ShoppingTheme.DARK),
            cornerRadius = cornerRadius,
            width = productCardsOptions.width,
            height = productCardsOptions.height,
            backgroundColor = productCardsOptions.backgroundColor,
            iconConfiguration = productCardsOptions.iconConfiguration,
            nameLabel = productCardsOptions.nameLabel,
            ctaButtonStyle = productCardsOptions.ctaButtonStyle,
            priceConfiguration = productCardsOptions.priceConfiguration
        )
    }

    private fun toProductCTALabel(
        product: Product,
        productCardsOptions: ProductCardsOptions.Default
    ): String? {
        // The custom CTA needs both the title and its translation to be non-empty, and the
        // translation is the text shown. Otherwise SHOP_NOW selects the shop-now string and any
        // other value selects buy-now.
        val hasCustomCTATitle =
            product.customCTATitle.isNullOrEmpty().not() &&
                product.customCTATitleTranslation.isNullOrEmpty().not()
        return if (hasCustomCTATitle) {
            product.customCTATitleTranslation
        } else {
            if (productCardsOptions.ctaButtonText == ProductCardsOptions.Text.SHOP_NOW) {
                context.getString(R.string.fw_shopping__shop_now)
            } else {
                context.getString(R.string.fw_shopping__buy_now)
            }
        }
    }

    private fun toProductData(product: Product): ProductCardDetails {
        // The first unit whose isAvailable is exactly true supplies unitId and the prices. If
        // there is none, unitId is an empty string and both prices are null, while units still
        // lists every unit.
        val availableUnit = product.units.firstOrNull { it.isAvailable == true }
        return ProductCardDetails(
            productId = product.id ?: "",
            unitId = availableUnit?.id ?: "",
            units = product.units.map { unit ->
                UnitDetails(
                    id = unit.id,
                    price = Price(unit.price.amount, unit.price.currencyCode.toString()),
                    originalPrice = unit.originalPrice?.toPrice()
                )
            },
            productImageUrl = product.mainProductImage?.url,
            productTitle = product.name,
            price = availableUnit?.price?.toPrice(),
            originalPrice = availableUnit?.originalPrice?.toPrice(),
            description = product.description ?: "",
            isAvailable = product.isAvailable
        )
    }

    /**
     * Converts Money to Price, passing the currency code as its toString form.
     */
    private fun Money.toPrice(): Price = Price(this.amount, this.currencyCode.toString())

    /**
     * Detaches the snap helper, requests the scroll and attaches the helper again, all
     * synchronously, before the smooth scroll itself runs.
     */
    private fun centerClickedItem(position: Int) {
        disableSnap()
        centerItemAt(position)
        enableSnap()
    }

    /**
     * Moves at most one step from the first visible item. If the first visible item is 2, a click
     * on 5 scrolls to 3, a click on 1 scrolls to 1, and a click on 2 does nothing.
     */
    private fun centerItemAt(position: Int) {
        val first = horizontalLayoutManager.findFirstVisibleItemPosition()
        if (position < first) {
            smoothScrollToPosition(first - 1)
        } else if (position > first) {
            smoothScrollToPosition(first + 1)
        }
    }

    private fun disableSnap() {
        pagerSnapHelper.attachToRecyclerView(null)
    }

    private fun enableSnap() {
        pagerSnapHelper.attachToRecyclerView(this)
    }

    /**
     * Half of the centering dimension minus half a default card width, so that a card of 0.6 times
     * the short side sits centered. On a 1080x2340 screen this gives 540 - 324 = 216 in portrait
     * and 1170 - 324 = 846 in landscape.
     */
    private fun getDefaultHorizontalPadding(isPortrait: Boolean): Int {
        val resources = context.resources
        val width = resources.displayMetrics.widthPixels
        val height = resources.displayMetrics.heightPixels
        val smallDimension = minOf(width, height)
        val largeDimension = maxOf(width, height)
        return if (isPortrait) {
            (smallDimension / 2) - (smallDimension * ITEM_WIDTH_RATIO).toInt() / 2
        } else {
            (largeDimension / 2) - (smallDimension * ITEM_WIDTH_RATIO).toInt() / 2
        }
    }

    /**
     * A null fwProductCardViewProvider marks the default cards; onScreenOrientationChanged
     * recomputes padding only in that case.
     */
    interface ProductCardConfig {
        val spaceBetweenItems: Int
        val cardWidth: Int
        val cardHeight: Int
        val fwProductCardViewProvider: (() -> FwProductCardView)?
        val horizontalPadding: Int
    }

    companion object {
        private const val ITEM_WIDTH_RATIO = 0.6F
        /**
         * A fraction of the card width, not of the screen.
         */
        private const val ITEM_HEIGHT_RATIO = 0.4F
        private const val IMPRESSION_VISIBILITY_PERCENTAGE = 100 // The percentage of the ProductCard item that must be visible to count as an impression.
        private const val IMPRESSION_DURATION_MILLIS =
            1000L // The minimum duration in milliseconds that a ProductCard must be visible to count as an impression.
        /**
         * Fallback for a missing product id, price label or CTA text.
         */
        private const val NOT_AVAILABLE: String = ""
        private const val DEFAULT_SPACE_BETWEEN_ITEMS_DP = 16
        /**
         * The share of the system screen height used as the upper limit for card height.
         */
        private const val SAFE_AREA_HEIGHT_RATIO = 0.22F
    }
}
