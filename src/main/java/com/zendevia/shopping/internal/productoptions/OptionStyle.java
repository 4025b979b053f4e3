package com.zendevia.shopping.internal.productoptions;

/**
 * Resource IDs for an option item's text color and its normal and selected backgrounds.
 */
public interface OptionStyle {
    int getBackgroundRes();

    int getSelectedBackgroundRes();

    int getTextColor();
}
