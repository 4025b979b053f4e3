/*
 * Turns overscroll at either end of the product details list into an OverscrollEvent on the shared
 * shopping view model. Top and bottom send the same event, so receivers can't tell which edge was
 * hit.
 */
package com.zendevia.shopping.internal.productdetails;

import com.zendevia.shopping.internal.shared.OverscrollEvent;
import com.zendevia.shopping.view.OverscrollRecyclerView;

public final class ProductDetailsOverscrollListener implements OverscrollRecyclerView.OverscrollListener {
    public final ProductDetailsFragment fragment;

    public ProductDetailsOverscrollListener(ProductDetailsFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The view model is fetched through the lazy on each callback, so it is created here if
     * nothing used it earlier.
     */
    @Override
    public final void onTopOverscroll() {
        this.fragment.getViewModelLazy().getValue().getShoppingSharedViewModel().dispatch(OverscrollEvent.INSTANCE);
    }

    @Override
    public final void onBottomOverscroll() {
        this.fragment.getViewModelLazy().getValue().getShoppingSharedViewModel().dispatch(OverscrollEvent.INSTANCE);
    }
}
