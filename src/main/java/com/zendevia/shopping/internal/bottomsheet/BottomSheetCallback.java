/*
 * Callbacks for bottom sheet state changes, expansion, collapse, outside touches and dismissal.
 */
package com.zendevia.shopping.internal.bottomsheet;

public interface BottomSheetCallback {

    void onStateChanged(int newState);

    void onExpanded();

    void onCollapsed();

    void onTouchOutside();

    void onDismissed();
}
