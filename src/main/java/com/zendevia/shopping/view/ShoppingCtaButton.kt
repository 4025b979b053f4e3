/*
 * A call-to-action button view that inflates its own layout and is driven entirely through
 * bind(UiState), which sets the label, loader, dim overlay, styling and enabled state in one pass.
 * Clicks on the inner button are forwarded to whatever listener was last passed to
 * setOnClickListener. UiState's factories build the two common states: a loading state and a
 * clickable state.
 */
package com.zendevia.shopping.view

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.annotation.ColorInt
import androidx.core.view.isVisible
import com.zendevia.shopping.R
import com.zendevia.shopping.ShoppingCtaButtonOptions.Text
import com.zendevia.shopping.databinding.FwShoppingBtnCtaButtonBinding
import com.zendevia.utility.setOnSingleClick

class ShoppingCtaButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    private val binding = FwShoppingBtnCtaButtonBinding.inflate(LayoutInflater.from(context), this, true)
    private var clickListener: OnClickListener? = null

    init {
        // The listener is read when the click happens, not here, so a listener set after
        // construction still receives inner-button clicks.
        binding.button.setOnSingleClick { clickListener?.onClick(it) }
    }

    fun bind(state: UiState) {
        binding.loader.isVisible = state.isLoaderVisible
        binding.dimOverlay.isVisible = state.isDimOverlayVisible

        // A non-empty custom text wins over the default label
        binding.button.text = state.text.takeIf { it.isNullOrEmpty().not() }
            ?: when (state.defaultText) {
                // For example, text "" with defaultText SHOP_NOW shows the shop-now string,
                // because the empty custom text is discarded.
                Text.ADD_TO_CART -> context.getString(R.string.fw_shopping__add_to_cart)
                Text.SHOP_NOW -> context.getString(R.string.fw_shopping__shop_now)
                Text.NONE -> ""
            }

        // Null styling fields are skipped rather than reset, so a colour, size or typeface from an
        // earlier bind stays on the button.
        state.backgroundColor?.also { binding.button.setBackgroundColor(it) }
        state.textColor?.also { binding.button.setTextColor(it) }
        // The size is taken in raw pixels, not scaled units.
        state.fontSize?.also { binding.button.setTextSize(TypedValue.COMPLEX_UNIT_PX, it) }
        state.typeface?.also { binding.button.typeface = it }

        // isClickAllowed defaults to false, and only enabled() sets it to true.
        binding.button.isEnabled = state.isClickAllowed
        binding.loader.setIndeterminateProgressColor(state.loaderColor)
    }

    /**
     * The listener goes to the FrameLayout itself and is also kept for the inner button's
     * single-click handler.
     */
    override fun setOnClickListener(l: OnClickListener?) {
        super.setOnClickListener(l)
        clickListener = l
    }

    data class UiState(
        val defaultText: Text = Text.ADD_TO_CART,
        val text: String? = null,
        val isLoaderVisible: Boolean = false,
        val isDimOverlayVisible: Boolean = false,
        val isClickAllowed: Boolean = false,
        @ColorInt val loaderColor: Int,
        @ColorInt val backgroundColor: Int? = null,
        @ColorInt val textColor: Int? = null,
        val fontSize: Float? = null,
        val typeface: Typeface? = null,
    ) {
        companion object {
            /**
             * With Text.NONE and no custom text, the label is empty while the loader shows and
             * clicks stay disabled.
             */
            fun loading(@ColorInt loaderColor: Int, @ColorInt backgroundColor: Int? = null) =
                UiState(
                    defaultText = Text.NONE,
                    isLoaderVisible = true,
                    loaderColor = loaderColor,
                    backgroundColor = backgroundColor,
                )

            fun enabled(
                defaultText: Text,
                text: String?,
                @ColorInt backgroundColor: Int? = null,
                @ColorInt textColor: Int? = null,
                fontSize: Float? = null,
                typeface: Typeface? = null,
                @ColorInt loaderColor: Int,
            ) = UiState(
                defaultText = defaultText,
                text = text,
                isLoaderVisible = false,
                isClickAllowed = true,
                loaderColor = loaderColor,
                backgroundColor = backgroundColor,
                textColor = textColor,
                fontSize = fontSize,
                typeface = typeface,
            )
        }
    }
}
