/*
 * Maps each ShoppingCtaButtonOptions.Text constant's ordinal to a fixed case number (ADD_TO_CART
 * 1, SHOP_NOW 2, NONE 3), so code can switch on stable ints; any other constant keeps 0.
 */
package com.zendevia.shopping.internal.bottomsheet;

import com.zendevia.shopping.ShoppingCtaButtonOptions;

public abstract class CtaTextSwitchMap {
    public static final int[] CASE_BY_TEXT;

    static {
        int[] map = new int[ShoppingCtaButtonOptions.Text.values().length];
        try {
            map[ShoppingCtaButtonOptions.Text.ADD_TO_CART.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[ShoppingCtaButtonOptions.Text.SHOP_NOW.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[ShoppingCtaButtonOptions.Text.NONE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        CASE_BY_TEXT = map;
    }
}
