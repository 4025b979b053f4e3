package com.zendevia.imageloading

import androidx.annotation.DrawableRes

/**
 * Options of one image load. A resource id of 0 means no drawable.
 */
class ImageLoaderConfig private constructor(
    @param:DrawableRes val placeholder: Int,
    @param:DrawableRes val error: Int,
    val onLoadCompleted: (() -> Unit)?,
    val onLoadFailed: (() -> Unit)?,
) {

    class Builder {
        private var placeholder = 0
        private var error = 0
        private var onLoadCompleted: (() -> Unit)? = null
        private var onLoadFailed: (() -> Unit)? = null

        /**
         * Shown while the image loads, and on failure when no [error] drawable is set.
         */
        fun placeholder(@DrawableRes resId: Int): Builder = apply { placeholder = resId }

        /**
         * Shown when the image cannot be loaded or decoded.
         */
        fun error(@DrawableRes resId: Int): Builder = apply { error = resId }

        /**
         * Called on the main thread once the image is set on the view.
         */
        fun onLoadCompleted(action: () -> Unit): Builder = apply { onLoadCompleted = action }

        /**
         * Called on the main thread after a failed load.
         */
        fun onLoadFailed(action: () -> Unit): Builder = apply { onLoadFailed = action }

        fun build(): ImageLoaderConfig = ImageLoaderConfig(placeholder, error, onLoadCompleted, onLoadFailed)
    }
}
