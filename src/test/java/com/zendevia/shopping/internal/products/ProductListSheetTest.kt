/*
 * Runs the products page inside the example's sheet: the listed rows, taps on available and
 * sold-out rows, a drag that expands the sheet, and impression tracking across navigation. Each
 * test launches the example fresh, and the After step destroys the overlay. row() binds the item
 * view of an existing holder, so it only works for rows that are laid out. impressions() counts
 * exact log lines.
 */
package com.zendevia.shopping.internal.products

import android.os.SystemClock
import android.view.MotionEvent
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.zendevia.shopping.R
import com.zendevia.shopping.databinding.FwShoppingItemProductBinding
import com.zendevia.shopping.example.ExampleActivity
import com.zendevia.shopping.example.ExampleLog
import com.zendevia.shopping.example.launchExample
import com.zendevia.shopping.example.settle
import com.zendevia.shopping.internal.bottomsheet.ShoppingBottomSheet
import com.zendevia.shopping.internal.shared.ScreenType
import com.zendevia.shopping.view.NestedScrollableRecyclerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The products page as the example's sheet shows it.
 */
@RunWith(RobolectricTestRunner::class)
class ProductListSheetTest {
    private lateinit var activity: ExampleActivity
    private val sheet get() = activity.overlay.getChildAt(0) as ShoppingBottomSheet
    /**
     * The !! fails the test if the overlay has no products list.
     */
    private val list get() = activity.overlay.findViewById<NestedScrollableRecyclerView>(R.id.rvProducts)!!

    /**
     * Wraps the existing item view in a binding. No new view is inflated.
     */
    private fun row(position: Int) = FwShoppingItemProductBinding.bind(list.findViewHolderForAdapterPosition(position)!!.itemView)

    /**
     * Only exact matches count, so other events are never included.
     */
    private fun impressions() = ExampleLog.lines.count { it == "event ProductListImpression" }

    @Before
    fun start() {
        activity = launchExample()
    }

    @After
    fun stop() {
        activity.overlay.destroy()
        settle()
    }

    @Test
    fun theSheetListsTheExampleProducts() {
        // The example lists three products. The second one is priced at $25.00.
        assertEquals(3, list.adapter!!.itemCount)
        assertEquals("Linen shirt", row(0).tvTitle.text.toString())
        assertEquals("$25.00", row(1).tvPrice.text.toString())
    }

    @Test
    fun aTapOpensTheProductsDetailsAndASoldOutRowStays() {
        // The test expects a tap on the third row to leave the sheet on the products screen.
        row(2).root.performClick()
        settle()
        assertEquals(ScreenType.PRODUCTS, sheet.sharedViewModel.screenStateFlow.value.type)

        row(1).root.performClick()
        settle()
        assertTrue("event ClickProductListItem" in ExampleLog.lines)
        // assertSame requires the very instance from the example's products, not an equal copy.
        assertSame(ExampleActivity.products[1], sheet.sharedViewModel.detailsStateFlow.value!!.currentProduct)
        assertEquals(ScreenType.PRODUCT_DETAILS.position, sheet.binding.bottomSheetPager.currentItem)
    }

    @Test
    fun pullingPastTheEndExpandsTheHalfOpenSheet() {
        // The sheet starts half expanded, and the drag below must move it to expanded.
        assertEquals(BottomSheetBehavior.STATE_HALF_EXPANDED, sheet.bottomSheetBehavior!!.state)
        val time = SystemClock.uptimeMillis()
        // A drag up at the end of the short list: the moves past the touch slop add up past 30 px.
        (0..6).forEach { step ->
            val action = if (step == 0) MotionEvent.ACTION_DOWN else MotionEvent.ACTION_MOVE
            // The gesture starts with a down at y 300 and then makes six moves of 15 px each, 10
            // ms apart, ending at y 210. That is 90 px upward in all.
            list.dispatchTouchEvent(MotionEvent.obtain(time, time + step * 10, action, 100f, 300f - step * 15f, 0))
        }
        settle()
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, sheet.bottomSheetBehavior!!.state)
    }

    @Test
    fun impressionsAreTrackedOnceUntilTheSheetIsClosed() {
        // Two seconds of settling let the delayed impression check run before the count is read.
        settle(2_000)
        assertEquals(1, impressions())

        // Back from the details checks the impressions again: the same products are not sent twice.
        row(0).root.performClick()
        settle()
        // Back from the details returns to the list, which sets off a new impression check.
        sheet.binding.ivNavigateBack.performClick()
        settle(2_000)
        assertEquals(1, impressions())

        // Closing resets the products: reopened, they are tracked again.
        sheet.binding.ivNavigateBack.performClick()
        settle()
        // Opens the list again after the sheet was closed, so the same products count as new.
        activity.overlay.openProductList()
        settle(2_000)
        assertEquals(2, impressions())
    }
}
