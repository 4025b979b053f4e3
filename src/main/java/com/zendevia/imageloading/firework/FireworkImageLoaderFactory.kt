package com.zendevia.imageloading.firework

import android.content.Context
import com.zendevia.imageloading.ImageLoader

object FireworkImageLoaderFactory {

    /**
     * Creates a loader that downloads and decodes images itself. The [context] gives the
     * resources the decoded bitmaps are scaled for.
     */
    fun createInstance(context: Context): ImageLoader = UrlImageLoader(context.resources)
}
