/*
 * Goes through the example's options page. From the details page it opens the Size options, checks
 * the labels, availability and text colour of the rows, picks a size, and checks that the CTA then
 * acts on the new unit. Finally it checks which sizes show as unavailable after the colour
 * changes. optionRows() reads every adapter position through its view holder, so it only works
 * while all the rows are laid out, which holds for the two sizes here.
 */
package com.zendevia.shopping.internal.productoptions

import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.zendevia.shopping.R
import com.zendevia.shopping.example.ExampleActivity
import com.zendevia.shopping.example.ExampleLog
import com.zendevia.shopping.example.launchExample
import com.zendevia.shopping.example.settle
import com.zendevia.shopping.example.tap
import com.zendevia.shopping.internal.bottomsheet.ShoppingBottomSheet
import com.zendevia.shopping.internal.productdetails.ProductDetailsAdapter
import com.zendevia.shopping.internal.productdetails.ProductDetailsAttributeItem
import com.zendevia.shopping.internal.shared.ScreenType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The options page, run through the example host's sheet.
 */
@RunWith(RobolectricTestRunner::class)
class ProductOptionsPageTest {
    /**
     * The !! fails if any position has no laid-out holder. For that reason the helper is only
     * suited to short option lists.
     */
    private fun View.optionRows() = findViewById<RecyclerView>(R.id.rvOptions)!!.let { list ->
        (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
    }

    private fun View.title() = findViewById<TextView>(R.id.title)!!

    /**
     * The visibility of tv_unavailable is the only sign of unavailability that these tests read.
     */
    private fun View.isShownUnavailable() = findViewById<View>(R.id.tv_unavailable)!!.isVisible

    /** Taps the details' row of [attribute], which opens the options page. */
    private fun tapAttributeRow(overlay: View, attribute: String) {
        val details = overlay.findViewById<RecyclerView>(R.id.rvProductDetails)!!
        // The row is found among the adapter's current items instead of at a fixed position, so a
        // change in row order does not break the test. indexOfFirst gives -1 when there is no such
        // row, and the holder lookup then fails.
        val row = (details.adapter as ProductDetailsAdapter).currentList
            .indexOfFirst { it is ProductDetailsAttributeItem && it.title == attribute }
        details.scrollToPosition(row)
        settle()
        tap(details.findViewHolderForAdapterPosition(row)!!.itemView)
    }

    @Test
    fun aTappedSizeIsSelectedAndTheDetailsShowItsUnit() {
        val activity = launchExample()
        val overlay = activity.overlay
        val sheet = overlay.getChildAt(0) as ShoppingBottomSheet
        overlay.onProductCardClicked(ExampleActivity.products[0])
        settle()
        // The Size row of the details (Red, S chosen) opens the options page.
        tapAttributeRow(overlay, "Size")
        // ScreenType.position gives the pager index, so the assertions follow the enum and not
        // hard-coded numbers.
        assertEquals(ScreenType.PRODUCT_OPTIONS.position, sheet.binding.bottomSheetPager.currentItem)

        val rows = overlay.optionRows()
        // The sizes appear in the order S, M, and both are available while Red is chosen.
        assertEquals(listOf("S", "M"), rows.map { it.title().text.toString() })
        assertFalse(rows.any { it.isShownUnavailable() })
        // The example's theme is dark.
        assertEquals(activity.getColor(R.color.fw_shopping__white_text_selector), rows[0].title().currentTextColor)

        // Tapping M selects it and returns the pager to the details page.
        tap(rows[1])
        assertEquals(ScreenType.PRODUCT_DETAILS.position, sheet.binding.bottomSheetPager.currentItem)
        // The CTA logs its product, unit and url. The unit must now be red-m, not the starting
        // red-s.
        tap(sheet.binding.btnCta)
        assertTrue("cta shirt red-m https://shop.example/shirt?unit=red-m" in ExampleLog.lines)

        // With Blue chosen (the colour selector's call), M (no blue M unit) is shown unavailable.
        sheet.sharedViewModel.selectAttributeOption("Color", "Blue")
        settle()
        tapAttributeRow(overlay, "Size")
        // With Blue chosen, S is still available through blue-s, and only M is marked.
        assertEquals(listOf(false, true), overlay.optionRows().map { it.isShownUnavailable() })
        // The class has no After step, so the test destroys the overlay itself.
        overlay.destroy()
        settle()
    }
}
