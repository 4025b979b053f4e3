/*
 * Pushes the items of each emitted ProductDetailsState into the fragment's list adapter.
 */
package com.zendevia.shopping.internal.productdetails;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class ProductDetailsListCollector implements FlowCollector<ProductDetailsState> {
    public final ProductDetailsFragment fragment;

    public ProductDetailsListCollector(ProductDetailsFragment productDetailsFragment) {
        this.fragment = productDetailsFragment;
    }

    @Override
    public final Object emit(ProductDetailsState state, Continuation<? super Unit> continuation) {
        // Reading the lazy adapter creates it on the first emission if needed; each new state then
        // replaces the whole list given to the adapter.
        this.fragment.getAdapterLazy().getValue().submitList(state.getItems());

        return Unit.INSTANCE;
    }
}
