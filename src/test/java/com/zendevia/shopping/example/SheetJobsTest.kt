/*
 * Drives the shopping sheet inside the example host through Robolectric, one job per test: CTA
 * taps and their timeouts, the cart icon under each cart behaviour, dismissal, per-video
 * hydration, product card clicks, the overlay calls a player makes, and back navigation. Before
 * each test, start() resets the CTA statuses and the hydration listener on the ShoppingSingletons
 * instance, launches the host, and then collects every reported ShoppingError into errors.
 * Assertions read the host's ExampleLog lines, the sheet's binding views, its bottom-sheet state
 * and the SharedViewModel's flows. Most steps are therefore followed by settle(), so the main
 * looper and the worker threads finish before anything is checked.
 */
package com.zendevia.shopping.example

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.zendevia.common.SdkActions
import com.zendevia.common.feed.FeedElement
import com.zendevia.common.product.Product
import com.zendevia.common.tracking.ProductItem
import com.zendevia.datatracking.FeedResourceInfoProvider
import com.zendevia.datatracking.ShoppingEvent
import com.zendevia.di.common.ParametersHolder
import com.zendevia.di.common.createKey
import com.zendevia.di.functions.scope
import com.zendevia.error.shopping.ShoppingError
import com.zendevia.shopping.EmbeddedCartFactory
import com.zendevia.shopping.Shopping
import com.zendevia.shopping.R
import com.zendevia.shopping.Shopping.CtaButtonStatus
import com.zendevia.shopping.ShoppingEventsMapper.toTrackingEvent
import com.zendevia.shopping.ShoppingSingletons
import com.zendevia.shopping.ShoppingTrackingEvent
import com.zendevia.shopping.internal.bottomsheet.ShoppingBottomSheet
import com.zendevia.shopping.internal.ShoppingImpl
import com.zendevia.shopping.internal.shared.OpenProductExternalLink
import com.zendevia.shopping.internal.shared.ScreenType
import com.zendevia.shopping.internal.shared.ScrollToSelectedEvent
import com.zendevia.shopping.internal.shared.SharedEvent
import com.zendevia.shopping.internal.shared.SharedViewModel
import com.zendevia.shopping.shoppingFeatureModule
import com.zendevia.viewoptions.ProductCardClickBehavior
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The jobs of the sheet and the overlay, run through the example host.
 */
@RunWith(RobolectricTestRunner::class)
class SheetJobsTest {
    /**
     * The single Shopping instance that every test configures; settings made on it carry over from
     * test to test, which is why start() and several tests reset them.
     */
    private val shopping = ShoppingSingletons.shopping
    private val shirt = ExampleActivity.products[0]
    /**
     * JUnit builds a new test instance for each test, so this list starts empty every time and
     * holds only what the listener registered in start() receives.
     */
    private val errors = mutableListOf<ShoppingError>()
    private lateinit var activity: ExampleActivity
    /**
     * These are getters because activity is assigned only in start(); the sheet is taken as the
     * overlay's first child, and the !! on bottomSheetBehavior fails at once if it is not attached
     * yet.
     */
    private val overlay get() = activity.overlay
    private val sheet get() = overlay.getChildAt(0) as ShoppingBottomSheet
    private val shared get() = sheet.sharedViewModel
    private val sheetState get() = sheet.bottomSheetBehavior!!.state

    @Before
    fun start() {
        // Both statuses are set back to Success because a test such as the timeout ones can leave
        // a button in Error on the shared instance.
        shopping.setCtaButtonStatus(CtaButtonStatus.Success)
        shopping.setCtaSecondaryButtonStatus(CtaButtonStatus.Success)
        // A hydration listener left by a hydration test would otherwise make
        // isProductHydrationEnabled() true in the next test.
        shopping.setOnProductHydrationListener(null)
        activity = launchExample()
        // The error listener is registered after launch, so errors raised while the host starts up
        // do not land in errors.
        shopping.setOnShoppingErrorListener { errors += it }
    }

    /** Lets the cancelled collectors finish: the Shopping singleton's flows outlive each test. */
    @After
    fun stop() {
        // destroy() clears the shared view model's scope, as overlayPlayerApi checks.
        overlay.destroy()
        settle()
    }

    /**
     * Opens the details through the overlay's card-click entry, then settles so the details page
     * and the expanded sheet are in place before any assertion.
     */
    private fun openDetails(product: Product = shirt) {
        overlay.onProductCardClicked(product)
        settle()
    }

    /** A tap on the shirt's row of the product list shows its details on top of the list. */
    private fun tapFirstRow() =
        tap(overlay.findViewById<RecyclerView>(R.id.rvProducts)!!.findViewHolderForAdapterPosition(0)!!.itemView)

    @Test
    fun ctaTapReachesTheListenerAndIsTracked() {
        openDetails()
        tap(sheet.binding.btnCta)
        assertTrue("cta shirt red-s https://shop.example/shirt?unit=red-s" in ExampleLog.lines)
        assertTrue("event CtaButtonClick" in ExampleLog.lines)

        // The host sets no status: after 10 s the button falls back to Error and the host hears why.
        settle(10_000)
        // Settling 10 000 ms runs past the 10 s timeout, and errors holds exactly one Timeout,
        // which shows the tap itself reported nothing.
        assertEquals(CtaButtonStatus.Error, sheet.viewModel.shoppingImpl.ctaButtonStatusFlow.value)
        assertEquals(listOf(ShoppingError.CtaButtonClickError.Timeout), errors)
    }

    @Test
    fun ctaTapWithoutListenerOpensTheUnitUrlAndReportsIt() {
        // With no CTA listener, the sheet starts an activity for the selected unit's URL, read
        // back from the shadow's next started intent, and reports NullCartActionListener.
        shopping.setOnCtaButtonClicked(null)
        openDetails()
        tap(sheet.binding.btnCta)
        assertEquals("https://shop.example/shirt?unit=red-s", shadowOf(activity).nextStartedActivity.dataString)
        assertEquals(listOf(ShoppingError.CtaButtonClickError.NullCartActionListener), errors)
    }

    @Test
    fun ctaTapWithAChoiceNoUnitHasAsksTheDetailsToScrollToIt() {
        openDetails()
        // The Blue and M pair matches no unit of the host's shirt, so the tap emits
        // ScrollToSelectedEvent and the CTA listener logs nothing.
        shared.selectAttributeOption("Color", "Blue")
        shared.selectAttributeOption("Size", "M")
        val events = mutableListOf<SharedEvent>()
        // The collector is launched and settled before the tap so that it is already subscribed
        // when the event is emitted; it is cancelled right after.
        val collecting = CoroutineScope(Dispatchers.Main).launch { shared.events.collect { events += it } }
        settle()
        tap(sheet.binding.btnCta)
        collecting.cancel()
        assertEquals(listOf(ScrollToSelectedEvent), events)
        assertFalse(ExampleLog.lines.any { it.startsWith("cta") })
    }

    @Test
    fun aStatusChangeCancelsItsOwnButtonsTimeoutOnly() {
        openDetails()
        // Each tap starts that button's own timeout job; moving only the primary status through
        // Loading to Success sets primaryCtaTimeoutJob to null and leaves the secondary job
        // active.
        tap(sheet.binding.btnCta)
        tap(sheet.binding.btnCtaSecondary)
        shopping.setCtaButtonStatus(CtaButtonStatus.Loading)
        settle()
        shopping.setCtaButtonStatus(CtaButtonStatus.Success)
        settle()
        assertNull(sheet.viewModel.primaryCtaTimeoutJob)
        assertTrue(sheet.viewModel.secondaryCtaTimeoutJob!!.isActive)

        // The secondary button's 10 s timeout runs out: its status falls back and the host hears why.
        settle(10_000)
        assertNull(sheet.viewModel.secondaryCtaTimeoutJob)
        assertEquals(CtaButtonStatus.Error, sheet.viewModel.shoppingImpl.ctaSecondaryButtonStatusFlow.value)
        assertEquals(listOf(ShoppingError.CtaButtonClickError.Timeout), errors)
    }

    @Test
    fun cartCallbackAndOpenShoppingCartReachTheCartListener() {
        // The cart icon is visible under the default cart behaviour; the icon tap and
        // openShoppingCart() each log one "cart video-1" line, two in all.
        assertTrue(sheet.binding.ivShoppingCart.isVisible)
        tap(sheet.binding.ivShoppingCart)
        shopping.openShoppingCart()
        settle()
        assertEquals(listOf("cart video-1", "cart video-1"), ExampleLog.lines.filter { it.startsWith("cart") })
    }

    @Test
    fun embeddedCartOpensTheCartPageOnlyWithItems() {
        // The factory returns this plain Fragment, so cart.isAdded shows whether the sheet
        // attached it to the cart page.
        val cart = Fragment()
        shopping.setEmbeddedCartFactory(object : EmbeddedCartFactory {
            override fun getInstance() = cart
        })
        shopping.setShoppingCartBehaviour(Shopping.CartBehaviour.Embedded("Bag"))
        val badge = sheet.binding.ivShoppingCart.findViewById<View>(R.id.badge)!!
        // With zero items the tap reports CartEmptyError and the badge stays hidden; with one item
        // the badge shows, the pager moves to CUSTOM_CHECKOUT and the title takes the label passed
        // to Embedded.
        shopping.numberOfItemsInCart = 0
        tap(sheet.binding.ivShoppingCart)
        assertEquals(listOf(ShoppingError.OpenCartError.CartEmptyError), errors)
        assertFalse(badge.isVisible)

        shopping.numberOfItemsInCart = 1
        tap(sheet.binding.ivShoppingCart)
        assertTrue(badge.isVisible)
        assertEquals(ScreenType.CUSTOM_CHECKOUT.position, sheet.binding.bottomSheetPager.currentItem)
        assertTrue(cart.isAdded)
        assertEquals("Bag", sheet.binding.tvTitle.text.toString())
    }

    @Test
    fun noCartHidesTheCartIcon() {
        shopping.setShoppingCartBehaviour(Shopping.CartBehaviour.NoCart)
        settle()
        assertFalse(sheet.binding.ivShoppingCart.isVisible)
    }

    @Test
    fun dismissHidesTheSheet() {
        openDetails()
        val events = mutableListOf<ShoppingTrackingEvent>()
        overlay.setOnShoppingEventListener { events += it }
        shopping.dismiss()
        settle()
        assertEquals(View.GONE, sheet.visibility)
        assertTrue("dismissed" in ExampleLog.lines)
        // The details had the sheet fully open.
        val dismissal = events.filterIsInstance<ShoppingTrackingEvent.DismissProductSummary>().single()
        assertEquals(ShoppingEvent.EventTrackingDrawerState.FULL, dismissal.drawerState)
    }

    private fun requestHydration(): List<Product> {
        // requestHydration suspends, so it runs in async on Main, and the loop keeps settling in
        // 500 ms steps until it completes; getCompleted() is valid only after isCompleted is true.
        val result = CoroutineScope(Dispatchers.Main).async { overlay.requestHydration(ExampleActivity.products) }
        while (!result.isCompleted) settle(500)
        return result.getCompleted()
    }

    @Test
    fun perVideoHydrationReturnsWhatTheHostHydrated() {
        assertFalse(overlay.isProductHydrationEnabled())
        // The hydrated name is built from the video caption, so the product at index 1 comes back
        // as "Tote for Summer looks" once completeHydration() is called.
        shopping.setOnProductHydrationListener { _, hydrator, videoInfo ->
            hydrator.hydrate("tote") { name("Tote for ${videoInfo.caption}") }
            hydrator.completeHydration()
        }
        assertTrue(overlay.isProductHydrationEnabled())
        assertEquals("Tote for Summer looks", requestHydration()[1].name)
    }

    @Test
    fun perVideoHydrationFallsBackToTheProductsOnTimeout() {
        // This listener never completes hydration, so the request ends on its timeout, and
        // assertSame checks that the very list passed in comes back.
        shopping.setOnProductHydrationListener { _, _, _ -> }
        assertSame(ExampleActivity.products, requestHydration())
    }

    @Test
    fun productCardClickConsumedByTheHostOpensNothing() {
        // Returning true consumes the click: the screen stays on PRODUCTS and the sheet stays
        // half-expanded.
        shopping.setOnProductCardClickListener { _, _, _, _, _ -> true }
        openDetails()
        assertEquals(ScreenType.PRODUCTS, shared.screenStateFlow.value.type)
        assertEquals(BottomSheetBehavior.STATE_HALF_EXPANDED, sheetState)
    }

    @Test
    fun productCardClickNotConsumedShowsTheDetailsExpanded() {
        openDetails()
        assertTrue("card shirt" in ExampleLog.lines)
        assertEquals(ScreenType.PRODUCT_DETAILS.position, sheet.binding.bottomSheetPager.currentItem)
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, sheetState)
        assertTrue(sheet.binding.btnCta.isVisible)
    }

    @Test
    fun aCardWithoutUnitUrlReportsTheErrorAndStillShowsTheDetails() {
        // Every unit loses its url, so NullProductWebUrl is reported and the card listener never
        // logs "card shirt", yet the details still open.
        openDetails(shirt.copy(units = shirt.units.map { it.copy(url = null) }))
        assertEquals(listOf(ShoppingError.ProductCardError.NullProductWebUrl), errors)
        assertFalse("card shirt" in ExampleLog.lines)
        assertEquals(ScreenType.PRODUCT_DETAILS, shared.screenStateFlow.value.type)
    }

    @Test
    fun openExternalLinkBehaviourOpensTheUnitUrlWithItsFlagsInsteadOfTheDetails() {
        // A player that binds OpenExternalLink: the card click becomes a link event, not details.
        val linkViewModel = SharedViewModel(
            ShoppingImpl(),
            object : FeedResourceInfoProvider {
                override fun getFeedType() = "discovery"
                override fun getChannelId(): String? = null
                override fun getPlaylistId(): String? = null
            },
            "example-embed",
            ProductCardClickBehavior.OpenExternalLink(Intent.FLAG_ACTIVITY_NEW_TASK, true),
        )
        val events = mutableListOf<SharedEvent>()
        val collecting = CoroutineScope(Dispatchers.Main).launch { linkViewModel.events.collect { events += it } }
        linkViewModel.onProductClick(shirt)
        settle()
        collecting.cancel()
        val link = events.single() as OpenProductExternalLink
        assertEquals(OpenProductExternalLink("https://shop.example/shirt?unit=red-s", Intent.FLAG_ACTIVITY_NEW_TASK, true), link)
        assertEquals(ScreenType.PRODUCTS, linkViewModel.screenStateFlow.value.type)

        // The sheet opens it with those flags, entering PiP first.
        var pip = false
        // enterPip is a global hook, so it is set back to null right after the dispatch and later
        // tests do not call into this one.
        SdkActions.enterPip = { pip = true }
        // The link is dispatched on the sheet's own SharedViewModel, so the sheet is what starts
        // the activity with the link's URL and flags.
        shared.dispatch(link)
        settle()
        SdkActions.enterPip = null
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(link.url, started.dataString)
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.flags)
        assertTrue(pip)
    }

    @Test
    fun trackPurchaseReachesTheTrackerOfTheDiResolvedShopping() {
        // Resolved through shoppingFeatureModule in a scope of its own, so the ShoppingImpl binding
        // runs now and hands the example's tracker to the shared ShoppingImpl.
        val resolved = scope { it.module(shoppingFeatureModule) }
            .provideOrNull<Shopping>(createKey("", Shopping::class.java), ParametersHolder())!!
        resolved.trackPurchase("order-7", 68.0, "USD", "US", mapOf("coupon" to "X"), listOf(ProductItem("shirt", "red-s", 39.0, 1)), 4.0, 64.0)
        settle()
        assertTrue("purchase order-7 68.0 USD US {coupon=X} 1 items 4.0 64.0" in ExampleLog.lines)
    }

    @Test
    fun trackingEventsReachTheOverlayListenerAndMapToShoppingEvents() {
        // openProductList() tracked ClickShoppingBag for the first product.
        assertTrue("event ClickShoppingBag" in ExampleLog.lines)
        val events = mutableListOf<ShoppingTrackingEvent>()
        overlay.setOnShoppingEventListener { events += it }
        tap(sheet.binding.ivShoppingCart)
        // single() fails unless the cart tap produced exactly one event; mapping it with a
        // FeedElement whose id is video-1 gives a ClickShoppingCart whose playable id is video-1.
        val mapped = events.single().toTrackingEvent(FeedElement("video-1", "Summer looks"), "play-1")
        assertEquals(ShoppingEvent.ClickShoppingCart::class, mapped::class)
        assertEquals("video-1", mapped.playable.id)
    }

    @Test
    fun overlayPlayerApi() {
        overlay.highlightProduct(listOf("itote"))
        assertEquals(listOf("itote"), shared.detailsStateFlow.value!!.highlightedProductIds)
        // The three flags follow the order of the products list, and only the second product is
        // marked as having key moments.
        assertEquals(listOf(false, true, false), shared.detailsStateFlow.value!!.productsList.map { it.hasKeyMoments })
        // The copy keeps the shirt's id, so the update replaces the product currently shown in the
        // details state.
        overlay.updateProducts(listOf(shirt.copy(name = "Linen shirt, new")))
        assertEquals("Linen shirt, new", shared.detailsStateFlow.value!!.currentProduct.name)

        overlay.hide()
        settle()
        assertEquals(View.GONE, sheet.visibility)
        overlay.openProductList()
        settle()
        assertEquals(BottomSheetBehavior.STATE_HALF_EXPANDED, sheetState)
        // The lines come from, in order, the launch, hide() and openProductList().
        assertEquals(listOf("shown", "dismissed", "shown"), ExampleLog.lines.filter { it == "shown" || it == "dismissed" })

        overlay.destroy()
        assertNull(shared.scope)
    }

    @Test
    fun updatingTheShownProductUpdatesItsCtaButtons() {
        openDetails()
        // The secondary button starts hidden for the host's shirt; updating the shown product
        // rebinds it with its visibility and text without reopening the details.
        assertFalse(sheet.binding.btnCtaSecondary.isVisible)
        overlay.updateProducts(listOf(shirt.copy(isCtaSecondaryVisible = true, secondaryCTAText = "Save for later")))
        settle()
        assertTrue(sheet.binding.btnCtaSecondary.isVisible)
        assertEquals("Save for later", sheet.binding.btnCtaSecondary.findViewById<TextView>(R.id.button)!!.text.toString())
    }

    @Test
    fun backGoesFromDetailsToTheListThenClosesTheSheet() {
        // Opening a row expands the sheet; the first back returns the pager to PRODUCTS and tracks
        // DismissProductSummary, and the second back hides the sheet and logs dismissed.
        tapFirstRow()
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, sheetState)

        tap(sheet.binding.ivNavigateBack)
        assertEquals(ScreenType.PRODUCTS.position, sheet.binding.bottomSheetPager.currentItem)
        assertTrue("event DismissProductSummary" in ExampleLog.lines)

        tap(sheet.binding.ivNavigateBack)
        assertEquals(BottomSheetBehavior.STATE_HIDDEN, sheetState)
        assertTrue("dismissed" in ExampleLog.lines)
    }

    @Test
    fun afterClosingOnTheDetailsBackOnTheReopenedListClosesTheSheet() {
        tapFirstRow()
        // After the sheet is hidden on the details page and the list is reopened, back closes the
        // sheet instead of navigating, and the pager stays on PRODUCTS.
        sheet.bottomSheetBehavior!!.state = BottomSheetBehavior.STATE_HIDDEN // dragged down
        settle()
        overlay.openProductList()
        settle()

        tap(sheet.binding.ivNavigateBack)
        assertEquals(BottomSheetBehavior.STATE_HIDDEN, sheetState)
        assertEquals(ScreenType.PRODUCTS.position, sheet.binding.bottomSheetPager.currentItem)
    }
}
