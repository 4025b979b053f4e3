/*
 * Fragment that shows product details in a RecyclerView and takes its dependencies from its own DI
 * scope through lazy holders. The image loader, product utils and view model are resolved on first
 * access by their factory classes, and the adapter by AdapterFactory. Once the view exists and the
 * scope has a parent, it attaches the adapter and an overscroll listener and starts two coroutines
 * that collect state and scroll events. onDestroyView undoes all of this, so those coroutines live
 * only as long as the view.
 */
package com.zendevia.shopping.internal.productdetails

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zendevia.di.android.ScopeAwareFragment
import com.zendevia.di.common.ParametersHolder
import com.zendevia.di.functions.scope
import com.zendevia.di.lazy.SynchronizedLazyImpl
import com.zendevia.di.scope.DiScope
import com.zendevia.shopping.databinding.FwShoppingFragmentProductDetailsBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch

internal class ProductDetailsFragment : ScopeAwareFragment(), OnAttributeClickListener {

    internal companion object {
        @JvmField
        var instanceCounter = 0
    }

    /**
     * Exposed through the scope override, so the lazy factories, which receive this fragment as
     * their ScopeComponent, resolve from this scope.
     */
    private val diScope = scope(ImageLoaderScopeModule)
    override val scope: DiScope
        get() = diScope

    /**
     * Non-null only between onCreateView and onDestroyView; every !! below relies on being called
     * inside that window.
     */
    var binding: FwShoppingFragmentProductDetailsBinding? = null

    /**
     * SupervisorJob keeps one failing collector from cancelling the other, and Main.immediate runs
     * them on the main thread without a redispatch when already there.
     */
    private val coroutineScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    /**
     * Nothing is resolved until value is first read, and each factory gets its own new
     * ParametersHolder.
     */
    val productUtilsLazy = SynchronizedLazyImpl(ProductUtilsLazyFactory(this, ParametersHolder()), null)

    val imageLoaderLazy = SynchronizedLazyImpl(ImageLoaderLazyFactory(this, ParametersHolder()), null)
    /**
     * Kotlin's standard lazy is synchronized by default, and the adapter outlives the view, so the
     * same instance is reattached after the view is recreated.
     */
    val adapterLazy: Lazy<ProductDetailsAdapter> = lazy(AdapterFactory(this))

    val viewModelLazy = SynchronizedLazyImpl(ProductDetailsViewModelFactory(this, ParametersHolder()), null)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The single-argument inflate attaches to no parent, so the returned root is added by the
        // fragment machinery.
        binding = FwShoppingFragmentProductDetailsBinding.inflate(inflater)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Nothing is bound until the scope has been attached to a parent scope
        if (diScope.parentScope != null) {
            // The first read of adapterLazy.value here builds the adapter.
            binding!!.rvProductDetails.adapter = adapterLazy.value

            binding!!.rvProductDetails.setOverScrollListener(ProductDetailsOverscrollListener(this))

            // State and scroll events are collected in separate launches so both run concurrently.
            coroutineScope.launch {
                StateCollector(this@ProductDetailsFragment).collectState()
            }

            coroutineScope.launch {
                ScrollEventsCollector(this@ProductDetailsFragment)()
            }
        }
    }

    override fun onDestroyView() {
        // Listener and adapter are detached while binding is still set, and only then is binding
        // cleared; dropping the adapter releases the RecyclerView's hold on it.
        binding!!.rvProductDetails.removeOverScrollListener()
        binding!!.rvProductDetails.adapter = null
        binding = null
        // cancelChildren stops the collectors but leaves the SupervisorJob active, so the next
        // onViewCreated can launch again.
        coroutineScope.coroutineContext.cancelChildren()
        super.onDestroyView()
    }
}
