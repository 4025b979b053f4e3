package com.zendevia.shopping.internal.bottomsheet

import com.zendevia.shopping.view.ShoppingCtaButton
import com.zendevia.shopping.view.ShoppingCtaSecondaryButton

/**
 * Contains state of the elements within bottom sheet. Especially header and footer views.
 */
internal data class BottomSheetState(
    val title: String?,
    val isCtaVisible: Boolean,
    val showShoppingCart: Boolean,
    val isShoppingCartEmpty: Boolean,
    val backgroundDrawableRes: Int,
    val iconsColorRes: Int,
    val footerColorRes: Int,
    val footerDividerColorRes: Int,
    val shoppingCtaButtonState: ShoppingCtaButton.UiState,
    val shoppingCtaSecondaryButtonState: ShoppingCtaSecondaryButton.UiState,
    val isCtaPrimaryVisible: Boolean,
    val isCustomCtaPrimary: Boolean,
    val isCtaSecondaryVisible: Boolean,
    val secondaryButtonColorRes: Int,
)
