package com.zendevia.shopping.internal.products

import com.zendevia.imageloading.ImageLoader

/**
 * The fragment's imageLoader is resolved only when the adapter is first created.
 */
internal class AdapterFactory(host: ProductsFragment) : () -> ProductListAdapter {

    private val host: ProductsFragment = host

    override fun invoke(): ProductListAdapter {
        val imageLoader: ImageLoader = host.imageLoader.value
        return ProductListAdapter(imageLoader, host)
    }

}
