/*
 * Turns a Product into a display model that holds only the strings and flags a product card shows,
 * plus the source Product for click handling. equals and hashCode compare the display fields and
 * ignore product. As a result, DiffUtil callbacks treat two items built from different Product
 * instances as equal when they render the same.
 */
package com.zendevia.shopping.view.productcards

import com.zendevia.common.product.Product
import com.zendevia.shopping.internal.getPriceLabelsForVideo
import java.util.Locale

// Represents a UI version of Product
internal data class HighlightedItemV2(
    val id: String,
    val url: String?,
    val name: String,
    val price: String?,
    val originalPrice: String?,
    val discount: String?,
    val isAvailable: Boolean,
    val hidePrice: Boolean,
    val product: Product,
) {
    // Equality ignores product
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing javaClass rejects null and other types before the cast below.
        if (javaClass != other?.javaClass) return false

        other as HighlightedItemV2

        return id == other.id && url == other.url && name == other.name &&
            price == other.price && originalPrice == other.originalPrice &&
            discount == other.discount && isAvailable == other.isAvailable && hidePrice == other.hidePrice
    }

    /**
     * Leaves out product to stay consistent with equals; each null field adds 0.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + (url?.hashCode() ?: 0)
        result = 31 * result + name.hashCode()
        result = 31 * result + (price?.hashCode() ?: 0)
        result = 31 * result + (originalPrice?.hashCode() ?: 0)
        result = 31 * result + (discount?.hashCode() ?: 0)
        result = 31 * result + isAvailable.hashCode()
        result = 31 * result + hidePrice.hashCode()
        return result
    }
}

internal fun Product.toHighlightedItem(
    locale: Locale,
): HighlightedItemV2 {
    // The price, original price and discount strings come from getPriceLabelsForVideo for the
    // given locale.
    val labels = getPriceLabelsForVideo(locale)
    return HighlightedItemV2(
        id = this.internalId,
        url = this.mainProductImage?.url,
        name = this.name,
        price = labels.price,
        originalPrice = labels.originalPrice,
        discount = labels.discount,
        isAvailable = this.isAvailable,
        hidePrice = this.hidePrice,
        product = this,
    )
}
