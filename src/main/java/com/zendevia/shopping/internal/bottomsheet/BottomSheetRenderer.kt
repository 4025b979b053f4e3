/*
 * Writes each BottomSheetState emission onto the sheet's bound views: tints, colors, backgrounds,
 * visibility flags, the title and both CTA button states. Every emission sets every field again,
 * so the renderer keeps no state of its own between values.
 */
package com.zendevia.shopping.internal.bottomsheet

import androidx.core.view.isVisible
import com.zendevia.shopping.R
import com.zendevia.shopping.internal.color
import com.zendevia.shopping.internal.drawable
import com.zendevia.shopping.internal.setTintColor
import kotlinx.coroutines.flow.FlowCollector

internal class BottomSheetRenderer(
    private val bottomSheet: ShoppingBottomSheet,
) : FlowCollector<BottomSheetState> {
    override suspend fun emit(value: BottomSheetState) {
        val binding = bottomSheet.binding
        val context = bottomSheet.context
        with(binding) {
            ivNavigateBack.setTintColor(value.iconsColorRes)
            tvTitle.setTextColor(context.color(value.iconsColorRes))
            ivShoppingCart.setColor(value.iconsColorRes)
            bottomSheetLayout.background = context.drawable(value.backgroundDrawableRes)
            flFooterContainer.setBackgroundColor(context.color(value.footerColorRes))
            footerDivider.setBackgroundColor(context.color(value.footerDividerColorRes))

            ivShoppingCart.isVisible = value.showShoppingCart
            ivShoppingCart.setIsEmpty(value.isShoppingCartEmpty)
            // Hiding the footer container also hides both CTA buttons inside it, whatever their
            // own visibility flags say.
            flFooterContainer.isVisible = value.isCtaVisible
            btnCta.isVisible = value.isCtaPrimaryVisible
            btnCtaSecondary.isVisible = value.isCtaSecondaryVisible

            // A null title falls back to the fw_shopping__shop string resource.
            tvTitle.text = value.title ?: bottomSheet.resources.getText(R.string.fw_shopping__shop)
            btnCta.bind(value.shoppingCtaButtonState)
            btnCtaSecondary.bind(value.shoppingCtaSecondaryButtonState)
            // The secondary button uses one color resource for both its stroke and its text.
            btnCtaSecondary.setStrokeColor(context.color(value.secondaryButtonColorRes))
            btnCtaSecondary.setTextColor(context.color(value.secondaryButtonColorRes))
        }
    }
}
