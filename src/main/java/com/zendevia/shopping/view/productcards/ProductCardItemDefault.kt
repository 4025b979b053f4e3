/*
 * Holds the display data for one product card: name, price labels, an optional original price and
 * image, call-to-action text, visibility flags, a click callback by position, and optional size,
 * color and styling settings. Resource IDs that depend on the theme come through ThemedResources.
 * The companion object holds two shared implementations, one dark and one light, and hands out one
 * of them by a boolean flag.
 */
package com.zendevia.shopping.view.productcards

import com.zendevia.shopping.ProductCardCTAButtonStyle
import com.zendevia.shopping.ProductCardIconConfiguration
import com.zendevia.shopping.ProductCardLabelConfiguration
import com.zendevia.shopping.ProductCardPriceConfiguration
import com.zendevia.shopping.R

/**
 * The last seven parameters default to null, and the first eleven must be passed. As a data class,
 * equals and copy include the onItemClick lambda.
 */
data class ProductCardItemDefault(
    override val productId: String,
    val productName: String,
    val priceLabel: String,
    val originalPriceLabel: String?,
    val productImageUrl: String?,
    val ctaLabel: String,
    val isCtaVisible: Boolean,
    val isPriceVisible: Boolean,
    override val onItemClick: (position: Int) -> Unit,
    val themedResources: ThemedResources,
    val cornerRadius: Float,
    val width: Int? = null,
    val height: Int? = null,
    val backgroundColor: Int? = null,
    val iconConfiguration: ProductCardIconConfiguration? = null,
    val nameLabel: ProductCardLabelConfiguration? = null,
    val ctaButtonStyle: ProductCardCTAButtonStyle? = null,
    val priceConfiguration: ProductCardPriceConfiguration? = null
) : ProductCardItem {

    /**
     * All shown implementations return R resource IDs from every getter, including
     * getImagePlaceholderTextColor, whose name lacks the Res suffix.
     */
    interface ThemedResources {
        fun getBackgroundDrawableRes(): Int

        fun getTextColorRes(): Int

        fun getTextOriginalPriceColorRes(): Int

        fun getImagePlaceholderBackgroundDrawableRes(): Int

        fun getImagePlaceholderTextColor(): Int
    }

    companion object {
        /**
         * The dark variant uses off-white for placeholder text, which differs from the white main
         * text color.
         */
        private val darkThemedResources = object : ThemedResources {
            override fun getBackgroundDrawableRes(): Int =
                R.drawable.fw_shopping__shape_bg_product_card_dark
            override fun getTextColorRes(): Int =
                com.zendevia.uikit.R.color.fw__gnt_white
            override fun getTextOriginalPriceColorRes(): Int =
                R.color.fw_shopping__original_price_dark_theme
            override fun getImagePlaceholderBackgroundDrawableRes(): Int =
                R.drawable.fw_shopping__product_placeholder_background_dark_theme
            override fun getImagePlaceholderTextColor(): Int =
                com.zendevia.uikit.R.color.fw__gnt_off_white
        }

        private val lightThemedResources = object : ThemedResources {
            override fun getBackgroundDrawableRes(): Int =
                R.drawable.fw_shopping__shape_bg_product_card_light
            override fun getTextColorRes(): Int =
                com.zendevia.uikit.R.color.fw__gray
            override fun getTextOriginalPriceColorRes(): Int =
                R.color.fw_shopping__original_price_light_theme
            override fun getImagePlaceholderBackgroundDrawableRes(): Int =
                R.drawable.fw_shopping__product_placeholder_background_light_theme
            // The light variant delegates to getTextColorRes, so placeholder text always matches
            // the main text color.
            override fun getImagePlaceholderTextColor(): Int =
                getTextColorRes()
        }
        /**
         * Each call returns a shared singleton: true yields the dark object, false the light one.
         */
        fun getThemedResources(isDark: Boolean): ThemedResources =
            if (isDark) darkThemedResources else lightThemedResources
    }
}
