package com.zendevia.shopping.internal.productdetails.colorselector

import androidx.annotation.DrawableRes
import com.zendevia.shopping.R

/**
 * Drawable resource ids for a colour swatch's selected frame and unavailable overlay.
 */
internal interface ColorSelectorStyle {
    @DrawableRes
    fun selectedBackground(): Int

    @DrawableRes
    fun unavailableBackground(): Int
}

/**
 * Swatch style for the dark theme.
 */
internal class DarkColorSelectorStyle : ColorSelectorStyle {
    override fun selectedBackground() = R.drawable.fw_shopping__shape_bg_color_selected_dark

    override fun unavailableBackground() = R.drawable.fw_shopping__shape_bg_color_unavailable_dark
}

/**
 * Swatch style for the light theme.
 */
internal class LightColorSelectorStyle : ColorSelectorStyle {
    override fun selectedBackground() = R.drawable.fw_shopping__shape_bg_color_selected_light

    override fun unavailableBackground() = R.drawable.fw_shopping__shape_bg_color_unavailable_light
}
