/*
 * Builds the ProductDetailsAdapter for a ProductDetailsFragment. It wires the fragment in as the
 * attribute listener and supplies its lifecycle scope, its lazy utilities and the click handlers.
 */
package com.zendevia.shopping.internal.productdetails

import androidx.lifecycle.lifecycleScope

internal class AdapterFactory constructor(private val fragment: ProductDetailsFragment
) : () -> ProductDetailsAdapter {
    override fun invoke(): ProductDetailsAdapter {
        // A description link click builds a new PdpLinkClickFunction with the clicked URL.
        // onPdpLinkClick uses a single instance with no URL, which falls back to the matching
        // unit's URL.
        return ProductDetailsAdapter(
            onAttributeClickListener = fragment,
            lifecycleCoroutineScope = fragment.lifecycleScope,
            htmlParser = fragment.productUtilsLazy.value,
            onColorClickListener = ColorClickFunction(fragment),
            onPdpLinkClick = PdpLinkClickFunction(fragment),
            onDescriptionLinkClick = { PdpLinkClickFunction(fragment, it)() },
            imageLoader = fragment.imageLoaderLazy.value
        )
    }
}
