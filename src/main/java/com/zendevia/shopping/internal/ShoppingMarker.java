package com.zendevia.shopping.internal;

/**
 * Has no members, so implementations are told apart only by class.
 */
public interface ShoppingMarker {
}
