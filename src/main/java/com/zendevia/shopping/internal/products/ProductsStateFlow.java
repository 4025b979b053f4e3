/*
 * Cold flow that turns the shared ShoppingState flow into ProductsState. Each collect subscribes
 * to the source with a new ProductsStateCollector, which wraps the downstream collector and is
 * given the products view model for the mapping.
 */
package com.zendevia.shopping.internal.products;

import com.zendevia.shopping.internal.shared.ShoppingState;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.StateFlow;

public final class ProductsStateFlow implements Flow<ProductsState> {

    public final Flow<ShoppingState> source;

    public final ProductsViewModel viewModel;

    public ProductsStateFlow(StateFlow<ShoppingState> stateFlow, ProductsViewModel productsViewModel) {
        this.source = stateFlow;
        this.viewModel = productsViewModel;
    }

    @Override
    public Object collect(FlowCollector<? super ProductsState> flowCollector, Continuation<? super Unit> continuation) {
        Object result = this.source.collect(
                new ProductsStateCollector(flowCollector, viewModel), continuation
        );

        // A state flow collection usually suspends, and the marker must go back unchanged so the
        // coroutine resumes later; otherwise the call completed and returns Unit.
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return result;
        }
        return Unit.INSTANCE;
    }
}
