/*
 * Sends an OverscrollEvent to the shared shopping view model when the products list overscrolls at
 * either end. Both edges send the same event, and the view model is read directly from the
 * fragment on each callback.
 */
package com.zendevia.shopping.internal.products;

import com.zendevia.shopping.internal.shared.OverscrollEvent;
import com.zendevia.shopping.view.NestedScrollableRecyclerView;

public final class ProductsOverscrollListener implements NestedScrollableRecyclerView.OverscrollListener {

    public final ProductsFragment fragment;

    public ProductsOverscrollListener(ProductsFragment productsFragment) {
        this.fragment = productsFragment;
    }

    @Override
    public final void onTopOverscroll() {
        this.fragment.getViewModel().getShoppingSharedViewModel().dispatch(OverscrollEvent.INSTANCE);
    }

    @Override
    public final void onBottomOverscroll() {
        this.fragment.getViewModel().getShoppingSharedViewModel().dispatch(OverscrollEvent.INSTANCE);
    }
}
