/*
 * Supplies the dark-theme resource IDs for product detail text, arrow and divider colors through
 * ThemeColors, so callers switch themes by choosing an implementation. The values are resource IDs
 * that still need resolving against a Context.
 */
package com.zendevia.shopping.internal.productdetails;

import com.zendevia.shopping.R;

public final class DarkThemeColors implements ThemeColors {
    public final int arrowColor;
    public final int dividerColor;
    public final int textColor;

    public DarkThemeColors() {
        this.textColor = R.color.fw_shopping__white_text_selector;
        // The arrow color comes from the shared uikit resources, not this module's R.
        this.arrowColor = com.zendevia.uikit.R.color.fw__gnt_white;
        this.dividerColor = R.color.fw_shopping__divider_color_dark_theme;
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
