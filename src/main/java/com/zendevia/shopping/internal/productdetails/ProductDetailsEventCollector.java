/*
 * Reacts to shared shopping events on the product details screen. Only ScrollToSelectedEvent has
 * an effect: it asks the view model to scroll to the selected variant, and every other SharedEvent
 * is ignored.
 */
package com.zendevia.shopping.internal.productdetails;

import com.zendevia.shopping.internal.shared.ScrollToSelectedEvent;
import com.zendevia.shopping.internal.shared.SharedEvent;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class ProductDetailsEventCollector implements FlowCollector<SharedEvent> {
    public final ProductDetailsViewModel viewModel;

    public ProductDetailsEventCollector(ProductDetailsViewModel productDetailsViewModel) {
        this.viewModel = productDetailsViewModel;
    }

    @Override
    public final Object emit(SharedEvent sharedEvent, Continuation<? super Unit> continuation) {
        if (sharedEvent instanceof ScrollToSelectedEvent) {
            viewModel.scrollToSelectedVariant();
        }
        // Returns at once because nothing here suspends.
        return Unit.INSTANCE;
    }
}
