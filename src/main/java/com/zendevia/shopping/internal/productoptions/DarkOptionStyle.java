/*
 * Dark-theme OptionStyle giving the text color and the normal and selected background drawables
 * for product option items. All are resource IDs fixed at construction, so one instance can be
 * shared by every item.
 */
package com.zendevia.shopping.internal.productoptions;

import com.zendevia.shopping.R;

public final class DarkOptionStyle implements OptionStyle {
    public final int backgroundRes;
    public final int selectedBackgroundRes;
    public final int textColor;

    public DarkOptionStyle() {
        this.textColor = R.color.fw_shopping__white_text_selector;
        // The selected background is a separate drawable, so each item swaps between the two
        // resources instead of tinting one.
        this.selectedBackgroundRes = R.drawable.fw_shopping__shape_bg_item_option_selected_dark;
        this.backgroundRes = R.drawable.fw_shopping__shape_bg_item_option_dark;
    }

    @Override
    public final int getTextColor() {
        return textColor;
    }

    @Override
    public final int getSelectedBackgroundRes() {
        return selectedBackgroundRes;
    }

    @Override
    public final int getBackgroundRes() {
        return backgroundRes;
    }
}
