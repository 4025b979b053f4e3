/*
 * Combines the cart quantity, cart behaviour, both CTA statuses and the screen state into one
 * BottomSheetState. The background, icon, footer, divider and secondary-button colors depend on
 * whether the resolved theme is DARK. Both CTA button states come from BottomSheetViewModel's
 * static builders, which are given shoppingImpl and the shared view model's current product.
 */
package com.zendevia.shopping.internal.bottomsheet

import com.zendevia.shopping.R
import com.zendevia.shopping.Shopping
import com.zendevia.shopping.ShoppingTheme
import com.zendevia.shopping.internal.getMainTextColor
import com.zendevia.shopping.internal.shared.ScreenState
import com.zendevia.shopping.internal.shared.ScreenType

/**
 * Holds only the view model, and reads the theme, shoppingImpl and sharedViewModel from it on each
 * build call.
 */
internal class UiStateBuilder(
    private val viewModel: BottomSheetViewModel,
) {

    /**
     * resolveTheme is called once per themed field, and any theme other than DARK gets the light
     * resources.
     */
    fun build(
        quantity: Int,
        cartBehaviour: Shopping.CartBehaviour,
        primaryStatus: Shopping.CtaButtonStatus,
        secondaryStatus: Shopping.CtaButtonStatus,
        screenState: ScreenState,
    ): BottomSheetState {
        // With no current product, the primary CTA defaults to visible and the custom-primary and
        // secondary flags to false. The CTA footer shows only on PRODUCT_DETAILS, and the cart
        // hides only for NoCart and is empty only at quantity 0.
        return BottomSheetState(
            title = screenState.title,
            isCtaVisible = screenState.type == ScreenType.PRODUCT_DETAILS,
            showShoppingCart = cartBehaviour != Shopping.CartBehaviour.NoCart,
            isShoppingCartEmpty = quantity == 0,
            backgroundDrawableRes = if (viewModel.resolveTheme() == ShoppingTheme.DARK) {
                // Example: when resolveTheme() returns DARK, the sheet gets the dark shape, white
                // icons, the bottom-sheet background color for the footer and the dark-theme
                // divider.
                R.drawable.fw_shopping__shape_bg_bottom_sheet_dark
            } else {
                R.drawable.fw_shopping__shape_bg_bottom_sheet_light
            },
            iconsColorRes = if (viewModel.resolveTheme() == ShoppingTheme.DARK) {
                com.zendevia.uikit.R.color.fw__gnt_white
            } else {
                com.zendevia.uikit.R.color.fw__gray
            },
            footerColorRes = if (viewModel.resolveTheme() == ShoppingTheme.DARK) {
                R.color.fw_shopping__bg_bottom_sheet
            } else {
                // In light theme the footer is plain white rather than a shopping-specific
                // background color.
                com.zendevia.uikit.R.color.fw__gnt_white
            },
            footerDividerColorRes = if (viewModel.resolveTheme() == ShoppingTheme.DARK) {
                R.color.fw_shopping__divider_color_dark_theme
            } else {
                R.color.fw_shopping__divider_color_light_theme
            },
            shoppingCtaButtonState = BottomSheetViewModel.buildCtaState(
                viewModel.shoppingImpl,
                viewModel.sharedViewModel.detailsStateFlow.value?.currentProduct,
                primaryStatus
            ),
            shoppingCtaSecondaryButtonState = BottomSheetViewModel.buildSecondaryCtaState(
                viewModel.shoppingImpl,
                viewModel.sharedViewModel.detailsStateFlow.value?.currentProduct,
                secondaryStatus
            ),
            isCtaPrimaryVisible = viewModel.sharedViewModel.detailsStateFlow.value?.currentProduct
                ?.isCtaPrimaryVisible ?: true,
            isCustomCtaPrimary = viewModel.sharedViewModel.detailsStateFlow.value?.currentProduct
                ?.isCustomCtaPrimary ?: false,
            isCtaSecondaryVisible = viewModel.sharedViewModel.detailsStateFlow.value?.currentProduct
                ?.isCtaSecondaryVisible ?: false,
            secondaryButtonColorRes = if (viewModel.resolveTheme() == ShoppingTheme.DARK) {
                // Dark theme gives the secondary button the same white used for the icons.
                com.zendevia.uikit.R.color.fw__gnt_white
            } else {
                // In light theme the color comes from the theme's main text color rather than a
                // fixed resource.
                viewModel.resolveTheme().getMainTextColor()
            }
        )
    }
}
