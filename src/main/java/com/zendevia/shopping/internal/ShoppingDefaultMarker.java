package com.zendevia.shopping.internal;

/**
 * Stateless marker. INSTANCE is the shared value for this case.
 */
public final class ShoppingDefaultMarker implements ShoppingMarker {
    public static final ShoppingDefaultMarker INSTANCE = new ShoppingDefaultMarker();
}
