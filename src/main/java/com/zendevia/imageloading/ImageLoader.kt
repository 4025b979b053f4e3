package com.zendevia.imageloading

import android.widget.ImageView

/**
 * Loads images from a URL into an [ImageView].
 */
interface ImageLoader {

    /**
     * Loads [url] into [imageView], applying the drawables and callbacks of [config]. A later
     * call for the same view replaces this one.
     */
    fun load(url: String, imageView: ImageView, config: ImageLoaderConfig)
}
