/*
 * Gets the fragment's ProductsViewModel through the DI helpers. summonFactory supplies a factory
 * for the class key. ViewModelProvider then returns the instance stored under a key combining that
 * key with the scope id, and the factory is used only when no instance is stored.
 */
package com.zendevia.shopping.internal.products

import androidx.lifecycle.ViewModelProvider
import com.zendevia.di.android.ScopeAwareFragment
import com.zendevia.di.android.getViewModelKey
import com.zendevia.di.android.summonFactory
import com.zendevia.di.common.ParametersHolder
import com.zendevia.di.common.createKey

internal class ProductsViewModelProvider(
    private val fragment: ScopeAwareFragment,
    private val parameters: ParametersHolder,
) : () -> ProductsViewModel {

    override fun invoke(): ProductsViewModel {
        val clazz = ProductsViewModel::class.java
        val key = createKey("", clazz)
        // The cast throws ClassCastException if the summoned factory is not a
        // ViewModelProvider.Factory.
        val providerFactory = summonFactory(fragment, key, parameters) as ViewModelProvider.Factory
        return ViewModelProvider(fragment, providerFactory).get(getViewModelKey(key, fragment.scope.scopeId), clazz)
    }

}
