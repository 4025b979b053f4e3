/*
 * Drives the example activity's overlay through its product-details page and checks what the rows
 * show and what tapping them does. Each test opens a product with open(), which passes it to
 * onProductCardClicked, and then reads rows through row(), which scrolls the details list to a
 * position before taking its view holder. State is read from the shared view model of the sheet,
 * the overlay's first child. The After step clears the global link listener and destroys the
 * overlay, so no listener or sheet is carried into the next test.
 */
package com.zendevia.shopping.internal.productdetails

import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.zendevia.common.product.Product
import com.zendevia.shopping.R
import com.zendevia.shopping.ShoppingSingletons
import com.zendevia.shopping.example.ExampleActivity
import com.zendevia.shopping.example.launchExample
import com.zendevia.shopping.example.settle
import com.zendevia.shopping.example.tap
import com.zendevia.shopping.internal.bottomsheet.ShoppingBottomSheet
import com.zendevia.shopping.internal.shared.ScreenType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The details page in the example's sheet, showing the example's shirt.
 */
@RunWith(RobolectricTestRunner::class)
class ProductDetailsSheetTest {
    /**
     * The first example product. Tests that need other content copy it with a new description, so
     * its id, units and prices carry over.
     */
    private val shirt = ExampleActivity.products[0]
    /**
     * Filled by the link listener in the link test, with one "productId unitId url" string per
     * click.
     */
    private val linkClicks = mutableListOf<String>()
    private lateinit var activity: ExampleActivity
    /**
     * Looked up on every use, because the sheet exists only after launch. It assumes the overlay's
     * first child is the sheet.
     */
    private val sheet get() = activity.overlay.getChildAt(0) as ShoppingBottomSheet
    /**
     * Also looked up each time. The !! fails the test at once if the overlay has no details list.
     */
    private val details get() = activity.overlay.findViewById<RecyclerView>(R.id.rvProductDetails)!!

    @Before
    fun start() {
        activity = launchExample()
    }

    @After
    fun stop() {
        // shopping is a singleton shared by every test, so a listener left set here would receive
        // the link clicks of later tests.
        ShoppingSingletons.shopping.setOnProductLinkClickListener(null)
        activity.overlay.destroy()
        settle()
    }

    /**
     * Defaults to the shirt. The settle() lets the sheet change page before any row is read.
     */
    private fun open(product: Product = shirt) {
        activity.overlay.onProductCardClicked(product)
        settle()
    }

    /** The row at [position], scrolled into view. */
    private fun row(position: Int): View {
        details.scrollToPosition(position)
        settle()
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so the
        // scroll and settle come first. The !! still fails the test if the row is absent.
        return details.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * Fails on a missing id instead of returning null, so a layout change shows up as a clear
     * failure.
     */
    private fun <T : View> View.find(id: Int): T = findViewById<T>(id)!!

    private fun View.text(id: Int) = find<TextView>(id).text.toString()

    @Test
    fun detailsShowPagerPricesColoursOptionsAndDescription() {
        open()
        val pager = row(0).find<ViewPager2>(R.id.rv_image_pager)
        // The rows are used by position here: 0 image pager, 1 price and name, 2 colour swatches,
        // 3 an attribute row that opens options, 4 description. The shirt has two images, so the
        // indicator starts at "1/2".
        assertEquals(2, pager.adapter!!.itemCount)
        assertEquals("1/2", row(0).text(R.id.tvPageIndicator))
        // The shown discount matches the prices: (49 - 39) / 49 is about 0.204, which is displayed
        // as 20%.
        assertEquals(listOf("$39.00", "$49.00", "(-20%)"),
            listOf(R.id.tv_price, R.id.tv_original_price, R.id.tvDiscount).map { row(1).text(it) })
        assertEquals("Light linen for warm days.", row(4).text(R.id.tvSubTitle).trim())

        // Blue, the second swatch, switches the unit and moves the pager to its image.
        tap(row(2).find<RecyclerView>(R.id.rv_color_images).getChildAt(1))
        // With Blue chosen and size S kept from the starting red-s unit, the matching unit becomes
        // blue-s.
        assertEquals("blue-s", sheet.sharedViewModel.detailsStateFlow.value!!.findMatchingUnit()!!.id)
        assertEquals(1, pager.currentItem)
        assertEquals("2/2", row(0).text(R.id.tvPageIndicator))

        // Row 3 is an attribute row, and tapping it switches the sheet to the options screen.
        tap(row(3))
        assertEquals(ScreenType.PRODUCT_OPTIONS, sheet.sharedViewModel.screenStateFlow.value.type)
    }

    @Test
    fun productLinksGoToTheLinkListenerUnlessItLeavesThemToTheBrowser() {
        // The listener reads consume on every click, so setting it to false later changes the
        // listener's answer without registering it again.
        var consume = true
        ShoppingSingletons.shopping.setOnProductLinkClickListener { productId, unitId, url, _, _ ->
            linkClicks += "$productId $unitId $url"
            consume
        }
        // The copied description is HTML with exactly one link, so the description row must carry
        // exactly one ClickableSpan.
        open(shirt.copy(description = "<p>Goes with the <a href=\"https://shop.example/hat\">sun hat</a>.</p>"))

        // Tapping the name reports the product's own url for the selected unit red-s. The listener
        // returns true, so no activity may be started.
        tap(row(1).find<View>(R.id.tv_product_name))
        assertNull(shadowOf(activity).nextStartedActivity)
        val description = row(4).find<TextView>(R.id.tvSubTitle)
        (description.text as Spanned).let { it.getSpans(0, it.length, ClickableSpan::class.java).single() }
            .onClick(description)
        assertEquals(
            listOf("shirt red-s https://shop.example/shirt?unit=red-s", "shirt red-s https://shop.example/hat"),
            linkClicks,
        )

        consume = false
        tap(row(1).find<View>(R.id.tv_product_name))
        // Once the listener returns false, the same tap falls through to starting an activity for
        // the product url. Robolectric's shadow records that activity.
        assertEquals("https://shop.example/shirt?unit=red-s", shadowOf(activity).nextStartedActivity.dataString)
    }

    @Test
    fun ctaTapWithAnIncompleteChoiceScrollsToTheColourStillToChoose() {
        // One line each in the raw text and in the parsed HTML alike, so the description row is as
        // tall while its parse runs as after it.
        open(shirt.copy(description = "Light linen.<br>\n".repeat(40)))
        // Both options are set straight on the view model, giving Blue with M. The options page
        // test shows that the example has no unit for this pair.
        sheet.sharedViewModel.selectAttributeOption("Color", "Blue")
        sheet.sharedViewModel.selectAttributeOption("Size", "M")
        settle()
        // Starting at the top makes the scroll caused by the CTA observable.
        details.scrollToPosition(0)
        settle()

        tap(sheet.binding.btnCta)
        // The CTA tap should bring row 2, the colour swatches, to the top. The long description
        // keeps the list tall enough for that position to be reachable.
        assertEquals(2, (details.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition())
    }
}
