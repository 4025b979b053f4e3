package com.zendevia.shopping.internal.productdetails

import com.zendevia.di.scope.DiScope
import com.zendevia.imageloading.firework.imageLoaderModule

/**
 * Scope setup which registers the image loader module.
 */
internal object ImageLoaderScopeModule : (DiScope) -> Unit {
    /**
     * Invoked with the scope being built. It adds only the image loader bindings.
     */
    override fun invoke(scope: DiScope) {
        scope.module(imageLoaderModule)
    }
}
