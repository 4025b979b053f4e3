package com.zendevia.shopping.internal;

/**
 * Sent by Shopping.openShoppingCart(). Stateless: INSTANCE is the shared value.
 */
public final class OpenCartUiEvent implements ShoppingUiEvent {
    public static final OpenCartUiEvent INSTANCE = new OpenCartUiEvent();
}
