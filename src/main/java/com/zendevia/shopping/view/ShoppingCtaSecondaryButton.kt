/*
 * Renders a secondary call-to-action button whose inflated layout holds the button, a loader and a
 * dim overlay, and whose look is driven entirely by a UiState passed to bind. Clicks on the inner
 * button are forwarded to the listener most recently given to setOnClickListener, so a host sets
 * that listener once and calls bind whenever the state changes. UiState's factories give either a
 * loading state, with empty text and clicks disallowed, or an enabled state that shows text and
 * allows clicks.
 */
package com.zendevia.shopping.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.ColorInt
import androidx.core.view.isVisible
import com.zendevia.shopping.databinding.FwShoppingBtnCtaSecondaryButtonBinding
import com.zendevia.utility.setOnSingleClick

@SuppressLint("ViewConstructor")
internal class ShoppingCtaSecondaryButton
    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
    ) : FrameLayout(context, attrs) {
        private val binding =
            FwShoppingBtnCtaSecondaryButtonBinding.inflate(LayoutInflater.from(context), this, true)
        private var clickListener: View.OnClickListener? = null

        init {
            // The listener is read when the click happens, so one set after construction still
            // receives clicks; while it is null the tap does nothing.
            binding.button.setOnSingleClick { clickListener?.onClick(it) }
        }

        // Every field is applied on each call, so a state always fully replaces the previous look
        // rather than merging with it.
        fun bind(state: UiState) {
            binding.loader.isVisible = state.isLoaderVisible
            binding.dimOverlay.isVisible = state.isDimOverlayVisible
            binding.button.text = state.text
            binding.button.isEnabled = state.isClickAllowed
            binding.loader.setIndeterminateProgressColor(state.loaderColor)
        }

        fun setStrokeColor(
            @ColorInt color: Int,
        ) {
            binding.button.strokeColor = ColorStateList.valueOf(color)
        }

        fun setTextColor(
            @ColorInt color: Int,
        ) {
            binding.button.setTextColor(color)
        }

        override fun setOnClickListener(l: OnClickListener?) {
            super.setOnClickListener(l)
            // Kept in clickListener as well as on the frame, so taps on the inner button reach the
            // same listener through the forwarding set up in init.
            clickListener = l
        }

        data class UiState(
            val text: String,
            val isLoaderVisible: Boolean = false,
            val isDimOverlayVisible: Boolean = false,
            val isClickAllowed: Boolean = false,
            @ColorInt val loaderColor: Int,
        ) {
            companion object {
                /**
                 * Relies on the defaults, so the dim overlay stays hidden and isClickAllowed stays
                 * false, which disables the button while loading.
                 */
                fun loading(@ColorInt loaderColor: Int) =
                    UiState(
                        text = "",
                        isLoaderVisible = true,
                        loaderColor = loaderColor,
                    )

                fun enabled(
                    text: String,
                    @ColorInt loaderColor: Int,
                ) = UiState(
                    text = text,
                    isLoaderVisible = false,
                    isClickAllowed = true,
                    loaderColor = loaderColor,
                )
            }
        }
    }
