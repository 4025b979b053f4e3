package com.zendevia.shopping.internal.productdetails

import androidx.lifecycle.lifecycleScope

internal class AdapterFactory constructor(private val viewModel: ProductDetailsFragment
) : () -> ProductDetailsAdapter {
    /**
     * Each call builds a new adapter, reading the lazy parser and image loader at that point.
     */
    override fun invoke(): ProductDetailsAdapter {
        return ProductDetailsAdapter(
            onAttributeClickListener = viewModel,
            lifecycleCoroutineScope = viewModel.lifecycleScope,
            htmlParser = viewModel.scopeLazy.value,
            onColorClickListener = ColorClickFunction(viewModel),
            onPdpLinkClick = PdpLinkClickFunction(viewModel),
            onDescriptionLinkClick = { PdpLinkClickFunction(viewModel, it)() },
            imageLoader = viewModel.imageLoaderLazy.value
        )
    }
}
