/*
 * Each call builds a new ProductListAdapter from the host's image loader and the host.
 */
package com.zendevia.shopping.internal.products

internal class AdapterFactory(private val host: ProductsFragment) : () -> ProductListAdapter {

    override fun invoke(): ProductListAdapter {
        return ProductListAdapter(host.imageLoader.value, host)
    }

}
