package com.zendevia.shopping.internal;

/**
 * A request from the host API to the shopping sheet. Has no members, so implementations are told
 * apart only by class.
 */
public interface ShoppingUiEvent {
}
