/*
 * Forwards each ShoppingTrackingEvent from a collected flow to the bottom sheet's
 * onShoppingEventListener.
 */
package com.zendevia.shopping.internal.bottomsheet;

import com.zendevia.shopping.ShoppingTrackingEvent;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.flow.FlowCollector;

public final class TrackingEventCollector implements FlowCollector<ShoppingTrackingEvent> {
    public final ShoppingBottomSheet bottomSheet;

    public TrackingEventCollector(ShoppingBottomSheet shoppingBottomSheet) {
        this.bottomSheet = shoppingBottomSheet;
    }

    @Override
    public final Object emit(ShoppingTrackingEvent event, Continuation<? super Unit> continuation) {
        // The listener is read on every emit, so a replaced listener gets the next event; while it
        // is null, events are dropped.
        Function1<? super ShoppingTrackingEvent, Unit> listener = bottomSheet.onShoppingEventListener;
        if (listener != null) {
            listener.invoke(event);
        }
        // Returns Unit directly because nothing here suspends.
        return Unit.INSTANCE;
    }
}
