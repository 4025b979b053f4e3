/*
 * Gets the ProductDetailsViewModel through the fragment's DI: it summons a
 * ViewModelProvider.Factory for the view model's key, then asks a ViewModelProvider owned by the
 * fragment for the instance.
 */
package com.zendevia.shopping.internal.productdetails

import androidx.lifecycle.ViewModelProvider
import com.zendevia.di.android.ScopeAwareFragment
import com.zendevia.di.android.getViewModelKey
import com.zendevia.di.android.summonFactory
import com.zendevia.di.common.ParametersHolder
import com.zendevia.di.common.createKey

internal class ProductDetailsViewModelFactory(
    private val fragment: ScopeAwareFragment,
    private val parametersHolder: ParametersHolder,
) : () -> ProductDetailsViewModel {

    override fun invoke(): ProductDetailsViewModel {
        val key = createKey("", ProductDetailsViewModel::class.java)

        val viewModelFactory = fragment.summonFactory(key, parametersHolder) as ViewModelProvider.Factory

        // The provider key is derived from the DI key and the scope id, so repeat calls return the
        // instance already stored for the fragment instead of creating another.
        return ViewModelProvider(
            fragment,
            viewModelFactory
        )[getViewModelKey(key, fragment.scope.scopeId), ProductDetailsViewModel::class.java]
    }
}
