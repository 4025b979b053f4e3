/*
 * Builds the ViewPager2 pages of the shopping flow, with one page for each ScreenType entry. The
 * products, product details and product options pages are new fragments that get the parent DI
 * scope id in their arguments. The custom checkout page comes from the cart factory that
 * ShoppingImpl holds at the moment the page is created.
 */
package com.zendevia.shopping.internal

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.zendevia.di.android.ScopeAwareFragment
import com.zendevia.shopping.internal.productdetails.ProductDetailsFragment
import com.zendevia.shopping.internal.productoptions.ProductOptionsFragment
import com.zendevia.shopping.internal.products.ProductsFragment
import com.zendevia.shopping.internal.shared.ScreenType

internal class ShoppingPagerAdapter(
    private val parentScopeId: String,
    private val shoppingImpl: ShoppingImpl,
    childFragmentManager: FragmentManager,
    lifecycle: Lifecycle,
) : FragmentStateAdapter(childFragmentManager, lifecycle) {

    override fun getItemCount(): Int {
        // The page count follows the ScreenType entries, so a new entry whose position has no
        // branch below reaches the else branch and throws.
        return ScreenType.values().size
    }

    override fun createFragment(position: Int): Fragment {
        return when (position) {
            ScreenType.PRODUCTS.position -> ProductsFragment().apply {
                // Putting the scope id in the arguments Bundle lets it survive when
                // FragmentStateAdapter recreates the fragment from saved state.
                arguments = Bundle().apply { putString(ScopeAwareFragment.DI_PARENT_SCOPE_ID_ARG, parentScopeId) }
            }
            ScreenType.PRODUCT_DETAILS.position -> {
                ProductDetailsFragment().apply {
                    arguments = Bundle().apply { putString(ScopeAwareFragment.DI_PARENT_SCOPE_ID_ARG, parentScopeId) }
                }
            }
            ScreenType.PRODUCT_OPTIONS.position -> ProductOptionsFragment().apply {
                arguments = Bundle().apply { putString(ScopeAwareFragment.DI_PARENT_SCOPE_ID_ARG, parentScopeId) }
            }
            // This fragment comes straight from the factory and gets no parent scope id argument.
            ScreenType.CUSTOM_CHECKOUT.position -> shoppingImpl.embeddedCartFactory.getInstance()
            else -> throw IllegalStateException(
                "Invalid adapter position: $position. Possible values are in range 0..${ScreenType.values().lastIndex}"
            )
        }
    }
}
