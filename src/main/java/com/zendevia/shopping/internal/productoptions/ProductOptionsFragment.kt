/*
 * Fragment listing the selectable values of a product attribute. Once its view exists and a parent
 * scope is present, it attaches the option adapter and an overscroll listener, then collects the
 * view model's option state on the main thread and replaces the adapter's rows with each emission.
 * A tapped value is stored through the shared view model before navigating back, and tearing down
 * the view detaches the listener and stops the collection.
 */
package com.zendevia.shopping.internal.productoptions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.zendevia.di.android.EmptyScope
import com.zendevia.di.android.ScopeAwareFragment
import com.zendevia.di.android.getViewModelKey
import com.zendevia.di.android.summonFactory
import com.zendevia.di.common.ParametersHolder
import com.zendevia.di.common.createKey
import com.zendevia.di.lazy.SynchronizedLazyImpl
import com.zendevia.di.scope.DiScope
import com.zendevia.shopping.databinding.FwShoppingFragmentOptionsBinding
import com.zendevia.shopping.internal.ProductAttribute
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

internal class ProductOptionsFragment : ScopeAwareFragment() {

    override val scope: DiScope = EmptyScope()

    /**
     * The view model is resolved only on the first read of value: a key built from an empty
     * qualifier and the class picks the factory, and the scope id becomes part of the
     * ViewModelProvider key, so different scopes get different instances.
     */
    val viewModelLazy = run {
        val parametersHolder = ParametersHolder()
        SynchronizedLazyImpl({
            val key = createKey("", ProductOptionsViewModel::class.java)
            val factory = summonFactory(this, key, parametersHolder) as ViewModelProvider.Factory
            ViewModelProvider(this, factory).get(
                getViewModelKey(key, scope.scopeId),
                ProductOptionsViewModel::class.java
            )
        }, null)
    }

    private val adapterLazy = lazy {
        OptionValueAdapter(this)
    }

    /**
     * A SupervisorJob keeps one failed child from cancelling the whole scope, and calling
     * cancelChildren in onDestroyView instead of cancel leaves the scope usable when the view is
     * created again.
     */
    private val coroutineScope: CoroutineScope = CoroutineScope(
        context = SupervisorJob() + Dispatchers.Main.immediate
    )

    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private var binding: FwShoppingFragmentOptionsBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return FwShoppingFragmentOptionsBinding.inflate(inflater).also {
            binding = it
        }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (scope.parentScope == null) {
            // Without a parent scope there is nothing to set up
            return
        }

        binding!!.rvOptions.adapter = adapterLazy.value
        binding!!.rvOptions.setOverScrollListener(
            ProductOptionsOverscrollListener(this)
        )

        // Each emission replaces the whole list and redraws every row.
        coroutineScope.launch {
            viewModelLazy.value.productOptionsFlow.collect { state ->
                with(adapterLazy.value) {
                    items.clear()
                    items.addAll(state.items)
                    notifyDataSetChanged()
                }
            }
        }
    }

    override fun onDestroyView() {
        // The listener is removed while binding is still set, because after binding is nulled the
        // double-bang would throw.
        binding!!.rvOptions.removeOverScrollListener()
        binding = null
        coroutineScope.coroutineContext.cancelChildren()
        super.onDestroyView()
    }

    fun onOptionClick(attribute: ProductAttribute, selectedValue: String) {
        val sharedViewModel = viewModelLazy.value.shoppingSharedViewModel
        sharedViewModel.selectAttributeOption(attribute.name, selectedValue)
        // Goes back to details only after the new selection has been stored.
        sharedViewModel.onBackPressed(true)
    }

    companion object {
        @JvmField
        internal var instanceCount = 0
    }
}
