/*
 * Declares no members; implementing it only tags a type.
 */
package com.zendevia.shopping.internal.products;

public interface ProductsMarker {
}
