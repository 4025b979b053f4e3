/*
 * Checks that ShoppingViewOptions set on the shared Shopping before the host launches reach the
 * sheet. The light theme sets the title colour, the CTA takes the chosen text and text colour, and
 * the hidden link button leaves the product name without a click listener. reset() puts default
 * options back on the singleton so that tests running later in the same process build an unthemed
 * sheet.
 */
package com.zendevia.shopping.example

import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zendevia.shopping.LinkButtonOptions
import com.zendevia.shopping.ProductDetailsOptions
import com.zendevia.shopping.R
import com.zendevia.shopping.ShoppingCtaButtonOptions
import com.zendevia.shopping.ShoppingSingletons
import com.zendevia.shopping.ShoppingTheme
import com.zendevia.shopping.ShoppingViewOptions
import com.zendevia.shopping.internal.bottomsheet.ShoppingBottomSheet
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * GUIDE job 10: view options set by the host before the sheet is built theme the sheet and style
 * the details' link button and CTA.
 */
@RunWith(RobolectricTestRunner::class)
class ViewOptionsTest {
    @After
    fun reset() {
        ShoppingSingletons.shopping.setShoppingViewOptions(ShoppingViewOptions())
    }

    @Test
    fun lightThemeHiddenLinkButtonAndCtaOptionsApply() {
        // The options are set before launchExample() because the sheet reads them while it is
        // being built.
        ShoppingSingletons.shopping.setShoppingViewOptions(
            ShoppingViewOptions(
                ShoppingTheme.LIGHT,
                productDetailsOptions = ProductDetailsOptions(
                    LinkButtonOptions(isVisible = false),
                    ShoppingCtaButtonOptions(text = ShoppingCtaButtonOptions.Text.SHOP_NOW, textColor = Color.BLUE),
                ),
            ),
        )
        val activity = launchExample()
        val sheet = activity.overlay.getChildAt(0) as ShoppingBottomSheet
        activity.overlay.onProductCardClicked(ExampleActivity.products[0])
        settle()

        // Under the light theme the title uses the uikit gray colour.
        assertEquals(activity.getColor(com.zendevia.uikit.R.color.fw__gray), sheet.binding.tvTitle.currentTextColor)
        val cta = sheet.binding.btnCta.findViewById<TextView>(R.id.button)!!
        assertEquals("Shop now", cta.text.toString())
        assertEquals(Color.BLUE, cta.currentTextColor)
        // Position 1 of the details list holds the product name row; with the link button hidden,
        // the name gets no click listener.
        val title = activity.overlay.findViewById<RecyclerView>(R.id.rvProductDetails)!!
            .findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.tv_product_name)!!
        assertFalse(title.hasOnClickListeners())
        // The overlay is destroyed and settled so that its collectors finish before the next test.
        activity.overlay.destroy()
        settle()
    }
}
