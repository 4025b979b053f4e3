package com.zendevia.shopping.internal.products

import androidx.lifecycle.ViewModelProvider
import com.zendevia.di.android.ScopeAwareFragment
import com.zendevia.di.android.getViewModelKey
import com.zendevia.di.android.summonFactory
import com.zendevia.di.common.ParametersHolder
import com.zendevia.di.common.createKey

internal class ProductsViewModelProvider(fragment: ScopeAwareFragment, parameters: ParametersHolder) : () -> ProductsViewModel {

    private val fragment: ScopeAwareFragment = fragment

    private val parameters: ParametersHolder = parameters

    override fun invoke(): ProductsViewModel {
        val qualifier: String = ""
        val clazz: Class<ProductsViewModel> = ProductsViewModel::class.java
        val key = createKey(qualifier, clazz)
        val holder: ParametersHolder = parameters
        // The DI factory builds the ViewModel. ViewModelProvider then caches it in the fragment's
        // store.
        val providerFactory: ViewModelProvider.Factory =
            summonFactory(fragment, key, holder) as ViewModelProvider.Factory
        val provider: ViewModelProvider = ViewModelProvider(fragment, providerFactory)
        // Keying by scope id gives each scope its own ProductsViewModel on the same fragment,
        // instead of one instance per class.
        val key2 = getViewModelKey(key, fragment.scope.scopeId)
        return provider.get(key2, clazz)
    }

}
