/*
 * Light-theme counterpart of the dark theme colors: the same three resource IDs for product detail
 * text, arrows and dividers. Here all of them come from this module's own resources.
 */
package com.zendevia.shopping.internal.productdetails;

import com.zendevia.shopping.R;

public final class LightThemeColors implements ThemeColors {
    public final int arrowColor;
    public final int dividerColor;
    public final int textColor;

    public LightThemeColors() {
        // The text color is a selector resource, so its shade can vary with the view's state.
        this.textColor = R.color.fw_shopping__grey_text_selector;
        this.arrowColor = R.color.fw_shopping__arrows_color;
        this.dividerColor = R.color.fw_shopping__divider_color_light_theme;
    }

    @Override
    public final int getTextColor() {
        return textColor;
    }

    @Override
    public final int getArrowColor() {
        return arrowColor;
    }

    @Override
    public final int getDividerColor() {
        return dividerColor;
    }
}
