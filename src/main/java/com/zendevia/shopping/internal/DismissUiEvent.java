package com.zendevia.shopping.internal;

/**
 * Sent by Shopping.dismiss(). Stateless: INSTANCE is the shared value.
 */
public final class DismissUiEvent implements ShoppingUiEvent {
    public static final DismissUiEvent INSTANCE = new DismissUiEvent();
}
