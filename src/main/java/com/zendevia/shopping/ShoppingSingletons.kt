/*
 * Creates one ShoppingImpl and exposes that same object, typed as Shopping, to the library group.
 */
package com.zendevia.shopping

import androidx.annotation.RestrictTo
import com.zendevia.shopping.internal.ShoppingImpl

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public object ShoppingSingletons {
    internal val shoppingImpl: ShoppingImpl = ShoppingImpl()
    public val shopping: Shopping = shoppingImpl
}
