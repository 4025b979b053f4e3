/*
 * Each collect subscribes to the source state flow through a new ProductOptionsMapper that wraps
 * the downstream collector, so every subscriber gets its own mapping and no mapped value is kept
 * between collections.
 */
package com.zendevia.shopping.internal.productoptions;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.StateFlow;

/**
 * Exposes the options view model's state after mapping each value through
 * ProductOptionsMapper.
 */
public final class ProductOptionsStateFlow implements Flow<ProductOptionsState> {
    public final Flow source;
    public final ProductOptionsViewModel viewModel;

    public ProductOptionsStateFlow(StateFlow stateFlow, ProductOptionsViewModel productOptionsViewModel) {
        this.source = stateFlow;
        this.viewModel = productOptionsViewModel;
    }


    @Override
    public final Object collect(FlowCollector<? super ProductOptionsState> flowCollector, Continuation<? super Unit> continuation) {
        Object result = this.source.collect(new ProductOptionsMapper(flowCollector, this.viewModel), continuation);

        // The suspension marker must be passed back unchanged so the caller's coroutine can
        // resume; a direct completion becomes Unit.
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {

            return result;
        }
        return Unit.INSTANCE;
    }
}
