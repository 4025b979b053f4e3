/*
 * Merges five sources into one BottomSheetState: the cart item count, the cart behaviour, the
 * primary CTA status, the secondary CTA status, and the screen state joined with the details
 * state. The result is an eagerly started StateFlow in viewModelScope. Theme-dependent resources
 * come from resolveTheme. Button UI states come from companion builders that read the current view
 * options and the current product. Property initializers and the init block run in textual order,
 * so the launcher started in init sees bottomSheetState already built.
 */
package com.zendevia.shopping.internal.bottomsheet

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zendevia.common.product.Product
import com.zendevia.shopping.R
import com.zendevia.shopping.Shopping
import com.zendevia.shopping.ShoppingTheme
import com.zendevia.shopping.internal.ShoppingImpl
import com.zendevia.shopping.internal.getMainTextColor
import com.zendevia.shopping.internal.log.ShoppingLogWriter
import com.zendevia.shopping.internal.shared.ScreenState
import com.zendevia.shopping.internal.shared.ScreenType
import com.zendevia.shopping.internal.shared.SharedViewModel
import com.zendevia.shopping.view.ShoppingCtaButton
import com.zendevia.shopping.view.ShoppingCtaSecondaryButton
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * Holds the state of the shopping bottom sheet.
 */
internal class BottomSheetViewModel(
    private val isLightTheme: Boolean,
    val sharedViewModel: SharedViewModel,
    internal val shoppingImpl: ShoppingImpl,
    internal val logger: ShoppingLogWriter,
) : ViewModel() {
    
    /**
     * Must stay declared above bottomSheetState, whose initializer reads it. Kotlin runs property
     * initializers in order, so moving this below would leave it null at that point.
     */
    val sharedStateFlow = sharedViewModel.screenStateFlow
    
    internal var secondaryCtaTimeoutJob: Job? = null
    
    /**
     * Any emission from the five flows (the screen's joined with the shown product's) rebuilds the
     * whole state. Eagerly starts collecting at construction, so the first combined value replaces
     * the initial value without waiting for a subscriber.
     */
    val bottomSheetState: StateFlow<BottomSheetState> =
        combine(
            shoppingImpl.numberOfItemsInCartFlow,
            shoppingImpl.cartBehaviourFlow,
            shoppingImpl.ctaButtonStatusFlow,
            shoppingImpl.ctaSecondaryButtonStatusFlow,
            sharedStateFlow.combine(sharedViewModel.detailsStateFlow) { screen, _ -> screen },
            ::buildState
        ).stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = BottomSheetState(
                title = null,
                isCtaVisible = sharedStateFlow.value.type == ScreenType.PRODUCT_DETAILS,
                showShoppingCart = shoppingImpl.cartBehaviourFlow.value != Shopping.CartBehaviour.NoCart,
                isShoppingCartEmpty = shoppingImpl.numberOfItemsInCartFlow.value == 0,
                backgroundDrawableRes = when (resolveTheme()) {
                    // The initial value repeats buildState's mapping using the flows' current
                    // values, but passes Success for both CTA statuses, so the buttons start
                    // enabled rather than loading. Any theme other than DARK falls to the light
                    // resources here and in every choice below.
                    ShoppingTheme.DARK -> R.drawable.fw_shopping__shape_bg_bottom_sheet_dark
                    else -> R.drawable.fw_shopping__shape_bg_bottom_sheet_light
                },
                iconsColorRes = when (resolveTheme()) {
                    ShoppingTheme.DARK -> com.zendevia.uikit.R.color.fw__gnt_white
                    else -> com.zendevia.uikit.R.color.fw__gray
                },
                footerColorRes = when (resolveTheme()) {
                    ShoppingTheme.DARK -> R.color.fw_shopping__bg_bottom_sheet
                    else -> com.zendevia.uikit.R.color.fw__gnt_white
                },
                footerDividerColorRes = when (resolveTheme()) {
                    ShoppingTheme.DARK -> R.color.fw_shopping__divider_color_dark_theme
                    else -> R.color.fw_shopping__divider_color_light_theme
                },
                shoppingCtaButtonState = buildCtaState(
                    shoppingImpl,
                    sharedViewModel.detailsStateFlow.value?.currentProduct,
                    Shopping.CtaButtonStatus.Success
                ),
                shoppingCtaSecondaryButtonState = buildSecondaryCtaState(
                    shoppingImpl,
                    sharedViewModel.detailsStateFlow.value?.currentProduct,
                    Shopping.CtaButtonStatus.Success
                ),
                isCtaPrimaryVisible = sharedViewModel.detailsStateFlow.value?.currentProduct?.isCtaPrimaryVisible != false,
                isCustomCtaPrimary = sharedViewModel.detailsStateFlow.value?.currentProduct?.isCustomCtaPrimary == true,
                isCtaSecondaryVisible = sharedViewModel.detailsStateFlow.value?.currentProduct?.isCtaSecondaryVisible == true,
                secondaryButtonColorRes = when (resolveTheme()) {
                    // Dark theme uses white for the secondary button; every other theme takes that
                    // theme's main text color.
                    ShoppingTheme.DARK -> com.zendevia.uikit.R.color.fw__gnt_white
                    else -> resolveTheme().getMainTextColor()
                }
            )
        )

    internal var primaryCtaTimeoutJob: Job? = null

    /**
     * Runs after all property initializers above, including bottomSheetState and
     * primaryCtaTimeoutJob. The coroutine is tied to viewModelScope, so it is cancelled when the
     * view model is cleared.
     */
    init {
        viewModelScope.launch {
            BottomSheetViewModelLauncher(this@BottomSheetViewModel).launch()
        }
    }

    /**
     * The light-theme flag overrides the configured theme. Otherwise the theme is read from the
     * options' value at call time. shoppingViewOptionsFlow is not one of the combined flows, so
     * changing only the theme takes effect the next time one of the five flows emits.
     */
    internal fun resolveTheme(): ShoppingTheme {
        return if (isLightTheme) {
            ShoppingTheme.LIGHT
        } else {
            shoppingImpl.shoppingViewOptionsFlow.value.theme
        }
    }

    /**
     * The current product is read from detailsStateFlow.value when this runs; a change of it
     * emits through the screen flow's combine.
     */
    private fun buildState(
        items: Int,
        behaviour: Shopping.CartBehaviour,
        shoppingCtaStatus: Shopping.CtaButtonStatus,
        ctaSecondaryButtonStatus: Shopping.CtaButtonStatus,
        screen: ScreenState
    ): BottomSheetState {
        // Example: items = 0 gives isShoppingCartEmpty = true, and behaviour NoCart gives
        // showShoppingCart = false. isCtaPrimaryVisible is true unless a product explicitly says
        // false, so having no product counts as visible. isCustomCtaPrimary and
        // isCtaSecondaryVisible need an explicit true, so both are false with no product.
        return BottomSheetState(
            title = screen.title,
            isCtaVisible = screen.type == ScreenType.PRODUCT_DETAILS,
            showShoppingCart = behaviour != Shopping.CartBehaviour.NoCart,
            isShoppingCartEmpty = items == 0,
            backgroundDrawableRes = when (resolveTheme()) {
                ShoppingTheme.DARK -> R.drawable.fw_shopping__shape_bg_bottom_sheet_dark
                else -> R.drawable.fw_shopping__shape_bg_bottom_sheet_light
            },
            iconsColorRes = when (resolveTheme()) {
                ShoppingTheme.DARK -> com.zendevia.uikit.R.color.fw__gnt_white
                else -> com.zendevia.uikit.R.color.fw__gray
            },
            footerColorRes = when (resolveTheme()) {
                ShoppingTheme.DARK -> R.color.fw_shopping__bg_bottom_sheet
                else -> com.zendevia.uikit.R.color.fw__gnt_white
            },
            footerDividerColorRes = when (resolveTheme()) {
                ShoppingTheme.DARK -> R.color.fw_shopping__divider_color_dark_theme
                else -> R.color.fw_shopping__divider_color_light_theme
            },
            shoppingCtaButtonState = buildCtaState(
                shoppingImpl,
                sharedViewModel.detailsStateFlow.value?.currentProduct,
                shoppingCtaStatus
            ),
            shoppingCtaSecondaryButtonState = buildSecondaryCtaState(
                shoppingImpl,
                sharedViewModel.detailsStateFlow.value?.currentProduct,
                ctaSecondaryButtonStatus
            ),
            isCtaPrimaryVisible = sharedViewModel.detailsStateFlow.value?.currentProduct?.isCtaPrimaryVisible != false,
            isCustomCtaPrimary = sharedViewModel.detailsStateFlow.value?.currentProduct?.isCustomCtaPrimary == true,
            isCtaSecondaryVisible = sharedViewModel.detailsStateFlow.value?.currentProduct?.isCtaSecondaryVisible == true,
            secondaryButtonColorRes = when (resolveTheme()) {
                ShoppingTheme.DARK -> com.zendevia.uikit.R.color.fw__gnt_white
                else -> resolveTheme().getMainTextColor()
            }
        )
    }

    companion object {
        /**
         * Reads the view options snapshot once and maps the status to a button state. Loading uses
         * only the loader and background colors. Error and Success both build the same enabled
         * button, whose text comes from the product's primaryCTAText, with the configured button
         * text passed as the default.
         */
        internal fun buildCtaState(
            shoppingImpl: ShoppingImpl,
            product: Product?,
            status: Shopping.CtaButtonStatus
        ): ShoppingCtaButton.UiState {
            val uiOptions = shoppingImpl.shoppingViewOptionsFlow.value
            val btnText = uiOptions.productDetailsOptions.shoppingCtaButtonOptions.text
            val background = uiOptions.productDetailsOptions.shoppingCtaButtonOptions.backgroundColor
            val textColor = uiOptions.productDetailsOptions.shoppingCtaButtonOptions.textColor
            val fontSize = uiOptions.productDetailsOptions.shoppingCtaButtonOptions.fontSize
            val typeface = uiOptions.productDetailsOptions.shoppingCtaButtonOptions.typeface

            // Written with no else branch, so this expression must cover every status; adding a
            // status forces a new branch here.
            return when (status) {
                Shopping.CtaButtonStatus.Loading ->
                    ShoppingCtaButton.UiState.loading(
                        loaderColor = uiOptions.productDetailsOptions.shoppingCtaButtonOptions.loaderColor,
                        backgroundColor = uiOptions.productDetailsOptions.shoppingCtaButtonOptions.backgroundColor
                    )

                // An Error status renders exactly like Success, so nothing in the returned state
                // distinguishes a failed action.
                Shopping.CtaButtonStatus.Error,
                Shopping.CtaButtonStatus.Success ->
                    ShoppingCtaButton.UiState.enabled(
                        defaultText = btnText,
                        text = product?.primaryCTAText,
                        backgroundColor = background,
                        textColor = textColor,
                        fontSize = fontSize,
                        typeface = typeface,
                        loaderColor = uiOptions.productDetailsOptions.shoppingCtaButtonOptions.loaderColor
                    )

            }
        }

        /**
         * Builds the secondary button from the product's secondaryCTAText, falling back to empty
         * text when there is no product or no text. It borrows its loader color from the primary
         * button's options; there are no separate secondary options.
         */
        internal fun buildSecondaryCtaState(
            shoppingImpl: ShoppingImpl,
            product: Product?,
            status: Shopping.CtaButtonStatus
        ): ShoppingCtaSecondaryButton.UiState {
            val uiOptions = shoppingImpl.shoppingViewOptionsFlow.value
            val btnText = product?.secondaryCTAText ?: ""
            return when (status) {
                // Loading carries only the loader color. Error and Success again share one enabled
                // state.
                Shopping.CtaButtonStatus.Loading ->
                    ShoppingCtaSecondaryButton.UiState.loading(
                        loaderColor = uiOptions.productDetailsOptions.shoppingCtaButtonOptions.loaderColor,
                    )

                Shopping.CtaButtonStatus.Error,
                Shopping.CtaButtonStatus.Success ->
                    ShoppingCtaSecondaryButton.UiState.enabled(
                        text = btnText,
                        loaderColor = uiOptions.productDetailsOptions.shoppingCtaButtonOptions.loaderColor
                    )
            }
        }
    }
}
