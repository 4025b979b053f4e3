/*
 * Shows the product list in a RecyclerView and reports product impressions as tracking events.
 * onCreateView inflates the binding. onViewCreated attaches the adapter, a divider, the sheet and
 * overscroll listeners and view-lifecycle-bound collection of state and events, then starts
 * impression tracking. onDestroyView tears this down and drops the binding. Impression callbacks
 * turn visible positions into products, skip those already in the view model's tracked set, and
 * send one event per batch of new ones.
 */
package com.zendevia.shopping.internal.products

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.zendevia.common.launchCollect
import com.zendevia.di.android.ScopeAwareFragment
import com.zendevia.di.common.DiParameter
import com.zendevia.di.common.ParametersHolder
import com.zendevia.di.functions.scope
import com.zendevia.di.lazy.SynchronizedLazyImpl
import com.zendevia.di.scope.DiScope
import com.zendevia.shopping.R
import com.zendevia.shopping.ShoppingTrackingEvent
import com.zendevia.shopping.databinding.FwShoppingFragmentProductsBinding
import com.zendevia.shopping.internal.shared.SharedViewModel
import com.zendevia.shopping.internal.toProductPayload
import com.zendevia.uikit.util.impressions.RecyclerViewItemsImpressionsTracker
import kotlinx.coroutines.launch

internal class ProductsFragment : ScopeAwareFragment(), ProductsMarker {

    override val scope: DiScope =
        scope(productsScopeDefinition)

    private val sharedViewModel: SharedViewModel by inject()
    /**
     * Created on first access through a provider that holds this fragment, so it is not built
     * until the view needs it.
     */
    val viewModel: ProductsViewModel by SynchronizedLazyImpl(ProductsViewModelProvider(this, ParametersHolder()), null)
    val imageLoader = SynchronizedLazyImpl(ImageLoaderProvider(this, ParametersHolder()), null)
    val productsAdapter: ProductListAdapter by lazy(AdapterFactory(this))

    /**
     * The tracker gets its thresholds as qualified parameters: 50 under the visibility-percentage
     * qualifier and 1000L under the duration qualifier.
     */
    val impressionsTracker: RecyclerViewItemsImpressionsTracker by SynchronizedLazyImpl(
        ImpressionsTrackerProvider(
            this,
            ParametersHolder(
                listOf(
                    DiParameter(50, "IMPRESSION_VISIBILITY_PERCENTAGE_THRESHOLD_QUALIFIER"),
                    DiParameter(1000L, "IMPRESSION_DURATION_MILLIS_QUALIFIER"),
                ),
            ),
        ),
        null,
    )

    /**
     * Non-null only between onCreateView and onDestroyView; every binding!! below relies on being
     * called inside that window.
     */
    var binding: FwShoppingFragmentProductsBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View =
        FwShoppingFragmentProductsBinding.inflate(inflater).also {
            binding = it
        }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a parent scope the method stops here, so the list gets no adapter, listeners,
        // collectors or impression tracking.
        scope.parentScope ?: return

        with(binding!!) {
            rvProducts.adapter = productsAdapter

            rvProducts.addItemDecoration(
                DividerItemDecoration(
                    requireContext(),
                    RecyclerView.VERTICAL,
                ).apply {
                    ResourcesCompat.getDrawable(
                        resources,
                        R.drawable.fw_shopping__divider_product_list,
                        null,
                    )?.let { setDrawable(it) }
                },
            )

            rvProducts.setBottomSheetStateProvider(DrawerStateProvider(this@ProductsFragment))
            rvProducts.setOnExpandBottomSheetListener(ExpandSheetHandler(this@ProductsFragment))
            rvProducts.setOverScrollListener(ProductsOverscrollListener(this@ProductsFragment))

            // Launched in the view lifecycle scope, so collection stops when the view is destroyed
            // and restarts with a new view.
            viewLifecycleOwner.lifecycleScope.launch {
                ProductStateCollector(this@ProductsFragment).collect()
            }
            // CheckImpressionsEvent and ResetProductsEvent act on this list; other events are ignored.
            viewModel.events.launchCollect(viewLifecycleOwner) { ProductStateEventHandler(it, this@ProductsFragment).handle() }
        }

        // Runs after the adapter is set, so the tracker attaches to a list that already has its
        // items source.
        setupImpressionTracking()
    }

    override fun onDestroyView() {
        impressionsTracker.destroy()
        // Listeners are cleared before the binding is nulled, because binding!! would throw
        // afterwards.
        binding!!.rvProducts.clearListeners()
        binding = null
        super.onDestroyView()
    }

    fun setupImpressionTracking() {
        // The callback receives the set of item positions that met the thresholds and hands them
        // to trackImpressions.
        impressionsTracker.initWithOutSchedule(
            binding!!.rvProducts,
        ) { trackImpressions(it) }
    }

    /**
     * Positions must be valid indexes into productsAdapter.items. Example: positions {0, 2} with
     * product 0 already tracked sends one event holding only product 2, and then marks product 2
     * as tracked.
     */
    private fun trackImpressions(impressionItemPositions: Set<Int>) {
        val products = impressionItemPositions.map { position ->
            productsAdapter.items[position].product
        }

        // Only products not reported before are sent
        val filteredProducts = products.filterNot {
            viewModel.trackedProducts.contains(it)
        }

        val payloads = filteredProducts.map { it.toProductPayload().toMap() }

        // An empty batch sends no event and leaves the tracked set unchanged.
        if (filteredProducts.isNotEmpty()) {
            viewModel.shoppingSharedViewModel.trackEvent(
                ShoppingTrackingEvent.ProductListImpression(payloads, filteredProducts),
            )
            // Recorded only after the event is sent, so later callbacks for the same products are
            // filtered out.
            viewModel.trackedProducts.addAll(filteredProducts)
        }
    }

    companion object {

        @JvmField
        var instanceCount: Int = 0
    }
}
