/*
 * Inflates a key-moment layout into this frame, and init shows exactly one of its dark and light
 * variants according to the theme flag.
 */
package com.zendevia.shopping.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.zendevia.shopping.databinding.FwShoppingKeyMomentViewBinding

internal class ProductKeyMomentView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    /**
     * Inflated and attached at construction, and exposed so callers can reach the layout's views.
     */
    val binding: FwShoppingKeyMomentViewBinding =
        FwShoppingKeyMomentViewBinding.inflate(LayoutInflater.from(context), this, true)

    fun init(isDarkTheme: Boolean) {
        binding.keyMomentDark.visibility = if (isDarkTheme) View.VISIBLE else View.GONE
        binding.keyMomentLight.visibility = if (isDarkTheme.not()) View.VISIBLE else View.GONE
    }
}
