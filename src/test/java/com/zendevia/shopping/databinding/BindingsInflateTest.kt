/*
 * Inflates every generated view binding of the shopping module in one test, so a layout that no
 * longer matches its binding fails the build's tests. A themed context is used for all of them.
 * Each binding gets a parent of the kind its inflate call needs. All but one are inflated without
 * attaching, which leaves the shared parent empty.
 */
package com.zendevia.shopping.databinding

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.zendevia.shopping.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Each binding throws when its layout lacks a view it binds, and a wrongly typed view fails its
 * cast, so inflating all of them checks the layouts against the bindings.
 */
@RunWith(RobolectricTestRunner::class)
class BindingsInflateTest {
    @Test
    fun everyBindingInflatesItsLayout() {
        // Themed with the shopping theme, so any theme attributes the layouts use can resolve.
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_FwShopping)
        val inflater = LayoutInflater.from(context)
        val parent = FrameLayout(context)

        // The two-argument inflate always attaches to its parent, as view binding generates for
        // merge-root layouts, so this one gets its own FrameLayout and the shared parent stays
        // empty.
        FwShoppingCartViewBinding.inflate(inflater, FrameLayout(context))
        // With attach set to false the parent only supplies layout params, and this binding gets
        // them from a LinearLayout.
        FwShoppingItemIndicatorBinding.inflate(inflater, LinearLayout(context), false)
        // The rest share one FrameLayout parent and none are attached to it.
        FwShoppingBtnCtaButtonBinding.inflate(inflater, parent, false)
        FwShoppingBtnCtaSecondaryButtonBinding.inflate(inflater, parent, false)
        FwShoppingCustomItemContainerBinding.inflate(inflater, parent, false)
        FwShoppingFragmentOptionsBinding.inflate(inflater, parent, false)
        FwShoppingFragmentProductDetailsBinding.inflate(inflater, parent, false)
        FwShoppingFragmentProductsBinding.inflate(inflater, parent, false)
        FwShoppingHighlightedProductDarkV2Binding.inflate(inflater, parent, false)
        FwShoppingHighlightedProductForVideoLightV2Binding.inflate(inflater, parent, false)
        FwShoppingHighlightedProductLightV2Binding.inflate(inflater, parent, false)
        FwShoppingImagePagerItemBinding.inflate(inflater, parent, false)
        FwShoppingImagePagerViewBinding.inflate(inflater, parent, false)
        FwShoppingItemHiddenProductBinding.inflate(inflater, parent, false)
        FwShoppingItemOptionValueBinding.inflate(inflater, parent, false)
        FwShoppingItemProductBinding.inflate(inflater, parent, false)
        FwShoppingItemProductDetailsDescriptionBinding.inflate(inflater, parent, false)
        FwShoppingItemProductDetailsHeaderBinding.inflate(inflater, parent, false)
        FwShoppingItemProductDetailsOptionsBinding.inflate(inflater, parent, false)
        FwShoppingItemProductTitleBinding.inflate(inflater, parent, false)
        FwShoppingKeyMomentViewBinding.inflate(inflater, parent, false)
        FwShoppingProductCardContainerBinding.inflate(inflater, parent, false)
        FwShoppingProductCardItemBinding.inflate(inflater, parent, false)
        FwShoppingProductColorItemBinding.inflate(inflater, parent, false)
        FwShoppingProductColorSelectorViewBinding.inflate(inflater, parent, false)
        FwShoppingViewProductsV2Binding.inflate(inflater, parent, false)
        FwShoppingShoppingBottomSheetBinding.inflate(inflater, parent, false)
    }
}
