package com.zendevia.shopping.internal.productdetails;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

/**
 * Pushes each emitted details state into the list adapter.
 */
public final class ProductDetailsListCollector implements FlowCollector<ProductDetailsState> {
    public final ProductDetailsFragment fragment;

    public ProductDetailsListCollector(ProductDetailsFragment productDetailsFragment) {
        this.fragment = productDetailsFragment;
    }

    @Override
    public final Object emit(ProductDetailsState productDetailsVisualState, Continuation<? super Unit> continuation) {
        ((ProductDetailsAdapter) this.fragment.getAdapterLazy().getValue()).submitList(productDetailsVisualState.getItems());

        return Unit.INSTANCE;
    }
}
