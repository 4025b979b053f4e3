@file:JvmName("HighlightedItemV2Kt")

package com.zendevia.shopping.view.productcards

import com.zendevia.common.product.Product
import com.zendevia.shopping.internal.getPriceLabelsForVideo
import java.util.Locale

internal fun Product.toHighlightedItem(
    locale: Locale,
): HighlightedItemV2 {
    // Labels come preformatted for the locale. A null label hides its view in the adapter.
    val labels = getPriceLabelsForVideo(locale)
    // The source Product is kept so a tap can hand it back unchanged.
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
