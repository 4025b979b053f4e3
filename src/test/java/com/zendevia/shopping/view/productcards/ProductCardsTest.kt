/*
 * Runs the product cards over the video in the example host, on a 360 x 640 dp xhdpi screen, which
 * is 720 x 1280 px. launch() sets the global card options and then starts the example. stop()
 * restores the default options, so later tests see the defaults. The tests cover default cards, a
 * hidden CTA and price, custom card views from the host, and the adapter's width for a single
 * card.
 */
package com.zendevia.shopping.view.productcards

import android.content.Context
import android.content.res.Configuration
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zendevia.analyticsevents.VideoInfo
import com.zendevia.imageloading.firework.FireworkImageLoaderFactory
import com.zendevia.shopping.ProductCardsOptions
import com.zendevia.shopping.R
import com.zendevia.shopping.ShoppingSingletons
import com.zendevia.shopping.ShoppingViewOptions
import com.zendevia.shopping.databinding.FwShoppingProductCardItemBinding
import com.zendevia.shopping.example.ExampleActivity
import com.zendevia.shopping.example.ExampleLog
import com.zendevia.shopping.example.launchExample
import com.zendevia.shopping.example.settle
import com.zendevia.shopping.internal.bottomsheet.ShoppingBottomSheet
import com.zendevia.shopping.internal.shared.ScreenType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.Locale

/**
 * The product cards over the video, run through the example host.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ProductCardsTest {
    private lateinit var activity: ExampleActivity
    /**
     * activity.cards is read on every use, after launch() has set activity.
     */
    private val cards get() = activity.cards

    private fun launch(options: ProductCardsOptions) {
        // The options are set before the example is launched, and every test here keeps that
        // order.
        ShoppingSingletons.shopping.setShoppingViewOptions(ShoppingViewOptions(productCardsOptions = options))
        activity = launchExample()
    }

    /**
     * Only valid for default cards, whose child views use this binding.
     */
    private fun defaultCard(index: Int) = FwShoppingProductCardItemBinding.bind(cards.getChildAt(index))

    @After
    fun stop() {
        ShoppingSingletons.shopping.setShoppingViewOptions(ShoppingViewOptions())
        activity.overlay.destroy()
        settle()
    }

    @Test
    fun cardsShowEachProductTrackImpressionsFollowRotationAndATapOpensItInTheSheet() {
        launch(ProductCardsOptions.Default())
        assertEquals(3, cards.adapter!!.itemCount)
        with(defaultCard(0)) {
            assertEquals("Linen shirt", tvProductTitle.text)
            assertEquals("$39.00", tvPrice.text)
            assertEquals("$49.00", tvOriginalPrice.text)
            assertEquals("Shop now", tvCtaLabel.text)
            assertEquals(View.VISIBLE, ctaLabelContainer.visibility)
        }
        // Settling for 1.5 s lets the card impression check run and log its event.
        settle(1_500)
        assertTrue("event ProductCardImpression" in ExampleLog.lines)

        // On a 720 x 1280 px screen a card is 432 px wide, centred on the long side in landscape.
        cards.onScreenOrientationChanged(Configuration().apply { orientation = Configuration.ORIENTATION_LANDSCAPE })
        // A 432 px card centred on the 1280 px side gives a left padding of 640 - 216 = 424 px.
        assertEquals(1280 / 2 - 432 / 2, cards.paddingLeft)

        // The tap logs "card shirt" and opens the shirt's details in the sheet.
        cards.getChildAt(0).performClick()
        settle()
        val sheet = activity.overlay.getChildAt(0) as ShoppingBottomSheet
        assertTrue("card shirt" in ExampleLog.lines)
        assertEquals(ScreenType.PRODUCT_DETAILS, sheet.sharedViewModel.screenStateFlow.value.type)
        assertEquals("shirt", sheet.sharedViewModel.detailsStateFlow.value!!.currentProduct.id)
    }

    @Test
    fun hiddenCtaAndPriceKeepTheirSpaceAndBuyNowNamesTheCta() {
        // INVISIBLE keeps the space of the CTA and the prices, where GONE would let the card
        // shrink.
        launch(ProductCardsOptions.Default(ProductCardsOptions.Text.BUY_NOW, isCtaVisible = false, isPriceVisible = false))
        with(defaultCard(0)) {
            assertEquals("Buy now", tvCtaLabel.text)
            assertEquals(View.INVISIBLE, ctaLabelContainer.visibility)
            assertEquals(View.INVISIBLE, tvPrice.visibility)
            assertEquals(View.INVISIBLE, tvOriginalPrice.visibility)
        }
    }

    /** The host's custom card: records what it is bound with. */
    private class HostCard(context: Context, val bound: MutableList<ProductCardDetails>) : FwProductCardView(context) {
        /**
         * Records every product it is bound with, repeats included. The test removes duplicates
         * before comparing.
         */
        override fun bind(product: ProductCardDetails, videoInfo: VideoInfo) {
            bound += product
        }
    }

    @Test
    fun customCardsGetTheHostViewSizedAndPaddedAsAskedAndKeepThePaddingOnRotation() {
        val bound = mutableListOf<ProductCardDetails>()
        // The test expects a 300 x 200 px card and a left padding of 40 after rotation. The 16 is
        // not checked here.
        launch(ProductCardsOptions.Custom(300, 200, 16, 40) { HostCard(RuntimeEnvironment.getApplication(), bound) })
        val container = cards.getChildAt(0)
        assertTrue(container.findViewById<ViewGroup>(R.id.custom_card_container)!!.getChildAt(0) is HostCard)
        assertEquals(300 to 200, container.width to container.height)
        // A details update may bind the cards again, after a diff that runs off the main thread.
        assertEquals(listOf("shirt", "tote", "hat"), bound.map { it.productId }.distinct())
        // The tote's only unit has no original price.
        assertNull(bound.first { it.productId == "tote" }.units.single().originalPrice)
        // The shirt's first unit has its $49 original price, carried over as a Price in USD.
        assertEquals(Price(49.0, "USD"), bound[0].units.first().originalPrice)

        cards.onScreenOrientationChanged(Configuration().apply { orientation = Configuration.ORIENTATION_LANDSCAPE })
        // Custom cards keep the given padding of 40 in landscape instead of being centred.
        assertEquals(40, cards.paddingLeft)

        // A click on the container's overlay view is routed the same way as a tap on a default
        // card.
        container.findViewById<View>(R.id.overlay)!!.performClick()
        settle()
        assertTrue("card shirt" in ExampleLog.lines)
    }

    @Test
    fun aSingleVideoCardFillsItsListUntilASecondCardArrives() {
        launch(ProductCardsOptions.Default())
        // The adapter is built directly with a click callback that does nothing, apart from the
        // example's cards.
        val adapter = HighlightProductsAdapterForVideoV2(FireworkImageLoaderFactory.createInstance(activity)) {}
        val list = RecyclerView(activity).apply {
            layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
            this.adapter = adapter
        }
        // The list is 720 px wide and 300 px high, so a full-width item spans 720 px.
        activity.findViewById<ViewGroup>(android.R.id.content)!!.addView(list, 720, 300)
        val items = ExampleActivity.products.map { it.toHighlightedItem(Locale.US) }
        fun show(count: Int) {
            var shown = false
            // Waits for submitList's commit callback, settling 100 at a time. If the callback
            // never ran, the loop would not end.
            adapter.submitList(items.take(count)) { shown = true }
            while (!shown) settle(100)
            settle()
        }

        show(1)
        // A single item takes the full width. Once there are two, the items get a fixed width.
        assertEquals(MATCH_PARENT, list.getChildAt(0).layoutParams.width)
        show(2)
        assertNotEquals(MATCH_PARENT, list.getChildAt(0).layoutParams.width)
    }
}
