/*
 * Resource IDs for one theme's text, arrow and divider colors.
 */
package com.zendevia.shopping.internal.productdetails;

public interface ThemeColors {
    int getArrowColor();

    int getDividerColor();

    int getTextColor();
}
