package com.zendevia.shopping.internal.bottomsheet

import com.zendevia.di.common.ParametersHolder
import com.zendevia.di.common.createKey
import com.zendevia.di.scope.ScopeComponent
import com.zendevia.shopping.internal.ShoppingImpl

/**
 * Provides the scoped shopping instance.
 *
 * Accesses the instance of type ShoppingImpl from the given [scopeComponent]'s scope using the
 * given [parametersHolder].
 */
internal class ScopedServiceProvider(
    private val scopeComponent: ScopeComponent,
    private val parametersHolder: ParametersHolder,
) : Function0<Any> {
    /**
     * Returns Any to satisfy Function0<Any>; callers cast the result.
     */
    override fun invoke(): Any {
        val type = ShoppingImpl::class.java
        // A missing instance throws IllegalStateException instead of returning null.
        return scopeComponent.scope.provideOrNull(createKey("", type), parametersHolder)
            ?: error("No value found for type $type")
    }
}
