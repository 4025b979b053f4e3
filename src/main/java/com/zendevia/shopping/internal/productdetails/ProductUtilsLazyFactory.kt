/*
 * Resolves ProductUtils from the component's DI scope with the held parameters on each invoke;
 * being a function type, it can serve as a lazy initializer.
 */
package com.zendevia.shopping.internal.productdetails

import com.zendevia.di.common.ParametersHolder
import com.zendevia.di.common.createKey
import com.zendevia.di.scope.ScopeComponent
import com.zendevia.shopping.internal.utils.ProductUtils

internal class ProductUtilsLazyFactory(
    private val scopeComponent: ScopeComponent,
    private val parametersHolder: ParametersHolder,
) : () -> ProductUtils {
    override fun invoke(): ProductUtils {
        // A null lookup is turned into an IllegalStateException naming the type, so the return
        // value is never null.
        return scopeComponent.scope.provideOrNull(
            createKey("", ProductUtils::class.java),
            parametersHolder
        ) as ProductUtils?
            ?: throw IllegalStateException("No value found for type ${ProductUtils::class.java}")
    }
}
