package com.zendevia.shopping

import android.content.Context
import androidx.annotation.ColorInt
import androidx.annotation.Px
import com.zendevia.common.dpToPx
import com.zendevia.di.GlobalDiScope
import com.zendevia.di.common.ParametersHolder
import com.zendevia.di.common.createKey
import com.zendevia.shopping.view.productcards.FwProductCardView

/**
 * Options object for rendering product cards.
 * Allows to customize product card:
 *  - whether CTA button and price should be visible or hidden
 *  - width, height and color of the product card
 *  - icon configuration
 *
 * You can also choose to render a custom provided product card which enables you to give a layout and logic.
 *
 * @see [ProductCardsOptions.Default] to configure product card.
 * @see [ProductCardsOptions.Custom] to set a custom product card.
 */
sealed class ProductCardsOptions {

    class Default(
        val ctaButtonText: Text = Text.SHOP_NOW,
        val isCtaVisible: Boolean = true,
        val isPriceVisible: Boolean = true,
        val cornerRadius: Float? = null,
        val ctaButtonStyle: ProductCardCTAButtonStyle? = null,
        @Px val width: Int? = null,
        @Px val height: Int? = null,
        @ColorInt val backgroundColor: Int? = null,
        val iconConfiguration: ProductCardIconConfiguration? = null,
        val nameLabel: ProductCardLabelConfiguration? = null,
        val priceConfiguration: ProductCardPriceConfiguration? = null
    ) : ProductCardsOptions() {
        companion object {
            /**
             * Computed once on first access rather than at class load. Throws
             * IllegalStateException if the global DI scope holds no Context. Despite the name, the
             * stored value is in pixels.
             */
            val DEFAULT_CORNER_RADIUS_DP by lazy {
                // Context is resolved from the global DI scope
                val context = GlobalDiScope.provide(createKey("", Context::class.java), ParametersHolder()) as Context
                // 4 dp is converted to pixels with the resolved Context, then turned into a Float.
                4f.dpToPx(context).toFloat()
            }
        }
    }

    /**
     * Every size here is required and given in pixels. Unlike Default, none has a fallback value.
     */
    class Custom(
        @Px val widthPx: Int,
        @Px val heightPx: Int,
        @Px val spaceBetweenItems: Int,
        @Px val cardViewStartEndPadding: Int,
        val customViewProvider: () -> FwProductCardView
    ) : ProductCardsOptions()

    enum class Text {
        /**
         * Text "Shop now" is used in the CTA button.
         */
        SHOP_NOW,

        /**
         * Text "Buy now" is used in the CTA button.
         */
        BUY_NOW
    }
}
