/*
 * Resolves an ImageLoader from the given component's DI scope, using the held parameters, each
 * time it is invoked; being a function type, it can serve as a lazy initializer.
 */
package com.zendevia.shopping.internal.productdetails

import com.zendevia.di.common.ParametersHolder
import com.zendevia.di.common.createKey
import com.zendevia.di.scope.ScopeComponent
import com.zendevia.imageloading.ImageLoader

internal class ImageLoaderLazyFactory(
    private val scopeComponent: ScopeComponent,
    private val parametersHolder: ParametersHolder,
) : () -> ImageLoader {
    override fun invoke(): ImageLoader {
        // A null lookup result becomes an IllegalStateException naming the type, so callers never
        // receive null.
        return scopeComponent.scope.provideOrNull(
            createKey("", ImageLoader::class.java),
            parametersHolder
        ) as ImageLoader?
            ?: throw IllegalStateException("No value found for type ${ImageLoader::class.java}")
    }
}
