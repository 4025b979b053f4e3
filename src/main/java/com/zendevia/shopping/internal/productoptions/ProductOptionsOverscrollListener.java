/*
 * Sends an OverscrollEvent to the shared shopping view model when the product options list
 * overscrolls at either end. Both edges dispatch the same event.
 */
package com.zendevia.shopping.internal.productoptions;

import com.zendevia.shopping.internal.shared.OverscrollEvent;
import com.zendevia.shopping.view.OverscrollRecyclerView;

public final class ProductOptionsOverscrollListener implements OverscrollRecyclerView.OverscrollListener {
    public final ProductOptionsFragment fragment;

    public ProductOptionsOverscrollListener(ProductOptionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onTopOverscroll() {
        // The view model comes through the fragment's lazy, so the first overscroll creates it if
        // nothing has done so yet.
        this.fragment.getViewModelLazy().getValue().getShoppingSharedViewModel().dispatch(OverscrollEvent.INSTANCE);
    }

    @Override
    public final void onBottomOverscroll() {
        this.fragment.getViewModelLazy().getValue().getShoppingSharedViewModel().dispatch(OverscrollEvent.INSTANCE);
    }
}
