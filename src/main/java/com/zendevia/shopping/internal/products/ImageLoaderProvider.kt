/*
 * Resolves an ImageLoader from the component's scope, using the stored parameters, each time it is
 * invoked, and fails rather than returning null.
 */
package com.zendevia.shopping.internal.products

import com.zendevia.di.common.ParametersHolder
import com.zendevia.di.common.createKey
import com.zendevia.di.scope.ScopeComponent
import com.zendevia.imageloading.ImageLoader

class ImageLoaderProvider(
    private val component: ScopeComponent,
    private val parameters: ParametersHolder,
) : () -> ImageLoader {

    override fun invoke(): ImageLoader {
        val clazz = ImageLoader::class.java
        // A missing binding throws IllegalStateException naming the class.
        return component.scope.provideOrNull(createKey("", clazz), parameters)
            ?: throw IllegalStateException("No value found for type $clazz")
    }

}
