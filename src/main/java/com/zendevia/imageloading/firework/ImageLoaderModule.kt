package com.zendevia.imageloading.firework

import android.content.Context
import com.zendevia.di.functions.module
import com.zendevia.imageloading.ImageLoader

/**
 * Binds [ImageLoader] to a loader made by [FireworkImageLoaderFactory] for the scope's Context.
 */
val imageLoaderModule = module {
    singleProvide<ImageLoader> { FireworkImageLoaderFactory.createInstance(provide<Context>()) }
}
