/*
 * Cold flow that turns the view model's state flow into ProductDetailsState values. Each collect
 * subscribes to the source through a new ProductDetailsMappingCollector. That collector wraps the
 * downstream collector and holds the view model for the mapping.
 */
package com.zendevia.shopping.internal.productdetails;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.StateFlow;

public final class ViewModelStateFlow implements Flow<ProductDetailsState> {
    public final Flow source;
    public final ProductDetailsViewModel viewModel;

    public ViewModelStateFlow(StateFlow stateFlow, ProductDetailsViewModel productDetailsViewModel) {
        this.source = stateFlow;
        this.viewModel = productDetailsViewModel;
    }

    @Override
    public final Object collect(FlowCollector<? super ProductDetailsState> flowCollector, Continuation<? super Unit> continuation) {

        Object result = this.source.collect(new ProductDetailsMappingCollector(flowCollector, this.viewModel), continuation);

        // Collecting a state flow normally suspends, and the suspension marker must be passed back
        // unchanged so the coroutine resumes later; any direct completion is turned into Unit.
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {

            return result;
        }
        return Unit.INSTANCE;
    }
}
