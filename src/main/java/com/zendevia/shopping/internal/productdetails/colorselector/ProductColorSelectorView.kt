/*
 * Custom FrameLayout that shows a label, the selected color's name and a horizontal list of color
 * thumbnails. Its DI scope is built from ImageLoaderScopeModule, and the image loader is looked up
 * in that scope. The adapter needs that loader, and init installs the adapter, so the lookup
 * happens during construction. bindState pushes a new State: colors and text go straight to the
 * views, while items go through the adapter's diffing.
 */
package com.zendevia.shopping.internal.productdetails.colorselector

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.zendevia.di.android.ViewScopeComponent
import com.zendevia.di.common.ParametersHolder
import com.zendevia.di.common.createKey
import com.zendevia.di.functions.scope
import com.zendevia.di.lazy.SynchronizedLazyImpl
import com.zendevia.di.scope.DiScope
import com.zendevia.imageloading.ImageLoader
import com.zendevia.shopping.databinding.FwShoppingProductColorSelectorViewBinding
import com.zendevia.shopping.internal.color
import com.zendevia.shopping.internal.productdetails.ColorSelectedHandler
import com.zendevia.shopping.internal.productdetails.ImageLoaderScopeModule

/**
 * View responsible for showing color options with it's images.
 */
internal class ProductColorSelectorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs), ViewScopeComponent {

    override val view = this
    override val scope: DiScope = scope(ImageLoaderScopeModule)

    private val binding =
        FwShoppingProductColorSelectorViewBinding.inflate(LayoutInflater.from(context), this, true)

    // Resolved lazily from this view's scope; fails when no ImageLoader is registered
    private val imageLoader: ImageLoader by ParametersHolder().let { parametersHolder ->
        SynchronizedLazyImpl({
            scope.provideOrNull(createKey("", ImageLoader::class.java), parametersHolder) as ImageLoader?
                ?: error("No value found for type " + ImageLoader::class.java)
        }, null)
    }
    private val colorSelectorAdapter by lazy {
        // The lambda reads onColorClickListener at click time, so the handler from the latest
        // bindState also serves holders bound earlier. Before the first bindState, clicks do
        // nothing.
        ProductColorAdapter(imageLoader) { onColorClickListener?.invoke(it) }
    }
    private var onColorClickListener: ColorSelectedHandler? = null

    init {
        binding.rvColorImages.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.rvColorImages.adapter = colorSelectorAdapter
    }

    /**
     * Method to bind a new [State] to the view.
     */
    fun bindState(state: State, onColorClickListener: ColorSelectedHandler) {
        binding.root.context.also {
            binding.tvColorLabel.setTextColor(it.color(state.titleColor))
            binding.tvColorValue.text = state.selectedColor
            binding.tvColorValue.setTextColor(it.color(state.subTitleColor))
            this.onColorClickListener = onColorClickListener
            // submitList diffs against the previous list off the main thread, so the rows change
            // after this call returns.
            colorSelectorAdapter.submitList(state.items)
        }
    }
}
