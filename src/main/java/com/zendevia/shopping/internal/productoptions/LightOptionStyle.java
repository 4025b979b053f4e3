/*
 * Light-theme OptionStyle with the same three resources as the dark style: a grey text selector
 * and light backgrounds for normal and selected option items. All three are fixed resource IDs set
 * in the constructor.
 */
package com.zendevia.shopping.internal.productoptions;

import com.zendevia.shopping.R;

public final class LightOptionStyle implements OptionStyle {
    public final int backgroundRes;
    public final int selectedBackgroundRes;
    public final int textColor;

    public LightOptionStyle() {
        // A color selector, so the text shade can follow the item's state.
        this.textColor = R.color.fw_shopping__grey_text_selector;
        this.selectedBackgroundRes = R.drawable.fw_shopping__shape_bg_item_option_selected_light;
        this.backgroundRes = R.drawable.fw_shopping__shape_bg_item_option_light;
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
