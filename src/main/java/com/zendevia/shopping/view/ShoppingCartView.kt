package com.zendevia.shopping.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.ColorRes
import com.zendevia.shopping.databinding.FwShoppingCartViewBinding
import com.zendevia.shopping.internal.color

/**
 * Custom view component representing a shopping cart icon with an optional badge indicating a non-empty cart.
 *
 * This view displays a shopping cart icon and can show or hide a badge to indicate whether the cart is empty or not.
 * It also allows customization of the icon color via resource colors.
 *
 * Layout is inflated using [FwShoppingCartViewBinding].
 *
 * Usage:
 * ```
 * shoppingCartView.setIsEmpty(false)
 * shoppingCartView.setColor(R.color.some_color)
 * ```
 *
 * @see FwShoppingCartViewBinding
 */
class ShoppingCartView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * The two-argument inflate attaches the layout directly to this view.
     */
    private val binding: FwShoppingCartViewBinding =
        FwShoppingCartViewBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Sets whether the shopping cart is empty or not.
     *
     * The badge is made visible if the cart is not empty and hidden if it is.
     *
     * @param isEmpty `true` if the cart is empty, `false` otherwise.
     */
    fun setIsEmpty(isEmpty: Boolean) {
        // GONE rather than INVISIBLE, so a hidden badge takes no layout space.
        binding.badge.visibility = if (isEmpty.not()) View.VISIBLE else View.GONE
    }

    /**
     * Sets the tint color for the shopping cart icon.
     *
     * @param colorRes Resource ID of the color to apply to the icon.
     */
    fun setColor(@ColorRes colorRes: Int) {
        // colorRes is a resource id, not a color value. It is resolved to a color before the whole
        // icon is tinted.
        binding.ivShoppingCart.setColorFilter(context.color(colorRes))
    }
}
