package com.zendevia.shopping.internal.utils

/**
 * A mutable target size in pixels for decoding an image.
 */
internal class ImageSize {
    var width: Int = 0
    var height: Int = 0
}
