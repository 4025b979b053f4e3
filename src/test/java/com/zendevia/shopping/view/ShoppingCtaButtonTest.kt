/*
 * Binds ShoppingCtaButton with UiState values and reads the MaterialButton and FwProgressBar
 * inside it. The tests cover the loading state, the label for each Text value, a custom label, and
 * custom text and background colours. One cta is reused for all the binds in a test, so each bind
 * must undo what the previous one set.
 */
package com.zendevia.shopping.view

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.DrawableWrapper
import android.graphics.drawable.LayerDrawable
import android.view.ContextThemeWrapper
import androidx.core.view.isVisible
import com.google.android.material.button.MaterialButton
import com.google.android.material.shape.MaterialShapeDrawable
import com.zendevia.shopping.R
import com.zendevia.shopping.ShoppingCtaButtonOptions.Text
import com.zendevia.shopping.view.ShoppingCtaButton.UiState
import com.zendevia.uikit.widget.FwProgressBar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ShoppingCtaButtonTest {
    /**
     * The context is themed so the button's layout can resolve the library's attributes.
     */
    private val cta = ShoppingCtaButton(
        ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_FwShopping)
    )
    private val button: MaterialButton = cta.findViewById(R.id.button)!!
    private val loader: FwProgressBar = cta.findViewById(R.id.loader)!!

    @Test
    fun loadingShowsTheLoaderAndDisablesTheButton() {
        cta.bind(UiState.enabled(Text.ADD_TO_CART, null, loaderColor = Color.RED))
        // Binding enabled first and loading second checks that loading clears the label and
        // disables the button that enabled had set up.
        cta.bind(UiState.loading(loaderColor = Color.RED))

        assertTrue(loader.isVisible)
        assertFalse(button.isEnabled)
        assertEquals("", button.text.toString())
        // A missing tint list gives null, which fails the comparison with Color.RED.
        assertEquals(Color.RED, loader.indeterminateTintList?.defaultColor)
    }

    @Test
    fun enabledShowsTheLabelOfEachTextUnlessACustomTextIsGiven() {
        val labels = mapOf(Text.ADD_TO_CART to "Add to cart", Text.SHOP_NOW to "Shop now", Text.NONE to "")
        for ((text, label) in labels) {
            // An empty custom text counts as no custom text, so the label comes from Text. NONE
            // gives an empty label.
            cta.bind(UiState.enabled(text, "", loaderColor = Color.RED))
            assertEquals(label, button.text.toString())
            assertTrue(button.isEnabled)
            assertFalse(loader.isVisible)
        }
        cta.bind(UiState.enabled(Text.SHOP_NOW, "Preorder", loaderColor = Color.RED))
        // A non-empty custom text takes the place of the SHOP_NOW label.
        assertEquals("Preorder", button.text.toString())
    }

    @Test
    fun customTextColourAndBackgroundTakeEffect() {
        cta.bind(
            UiState.enabled(
                Text.ADD_TO_CART, null,
                backgroundColor = Color.BLUE, textColor = Color.YELLOW, loaderColor = Color.RED,
            )
        )

        assertEquals(Color.YELLOW, button.currentTextColor)
        // The background is not a plain colour, so tints() searches its drawable tree for the blue
        // tint.
        assertTrue(Color.BLUE in button.background.tints())
    }

    /** MaterialButton paints its background colour as the tint of a shape inside its ripple. */
    private fun Drawable.tints(): List<Int?> = when (this) {
        is MaterialShapeDrawable -> listOf(tintList?.defaultColor)
        is LayerDrawable -> (0 until numberOfLayers).flatMap { getDrawable(it).tints() }
        is DrawableWrapper -> drawable?.tints().orEmpty()
        else -> emptyList()
    }
}
