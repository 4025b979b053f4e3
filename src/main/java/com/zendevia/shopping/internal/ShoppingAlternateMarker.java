package com.zendevia.shopping.internal;

/**
 * Stateless marker. INSTANCE is the shared value for this case.
 */
public final class ShoppingAlternateMarker implements ShoppingMarker {
    public static final ShoppingAlternateMarker INSTANCE = new ShoppingAlternateMarker();
}
