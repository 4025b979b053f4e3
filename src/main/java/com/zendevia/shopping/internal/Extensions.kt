/*
 * Helpers for the shopping UI that turn product data into display and tracking values. They build
 * the attribute picker state from a product's units, choose price, strikethrough and discount
 * labels with separate rules for livestream and video, and convert a product or the current
 * selection into a tracking payload. The price-label functions go through getFormattedPriceOrNull,
 * getPriceRangeString and calculateDiscount, and the first two format via formatAmount.
 * formatAmount looks up a currency-matching locale through findCurrencyPatternLocale, which stores
 * its results in the shared, thread-safe currencyLocaleCache. The Android resource helpers are
 * thin wrappers over ContextCompat.
 */
package com.zendevia.shopping.internal

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.zendevia.common.product.Money
import com.zendevia.common.product.Product
import com.zendevia.common.product.ProductUnit
import com.zendevia.common.product.ProductUnitOption
import com.zendevia.datatracking.ShoppingEvent.ProductPayload
import com.zendevia.shopping.R
import com.zendevia.shopping.ShoppingTheme
import com.zendevia.shopping.internal.shared.ShoppingState
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap

/**
 * Keyed by currency code plus user language and shared by all threads; no code here removes
 * entries, so each key is computed at most once per cache miss.
 */
private val currencyLocaleCache = ConcurrentHashMap<String, Locale>()

/**
 * For each attribute name, collects every distinct value that appears on any unit and preselects
 * the value from the first unit accepted by hasAllAttributes. Example: units [Color=Red, Size=M]
 * and [Color=Blue, Size=M] give Color {Red, Blue} with Red selected, and Size {M} with M selected.
 * When no unit qualifies, or it lacks an attribute, selectedOption is null and the category falls
 * back to OTHER.
 */
internal fun Product.buildAttributesSelection(): List<ProductAttribute> {
    val attributesList = mutableListOf<ProductAttribute>()
    val firstVariant = units.firstOrNull { unit -> unit.hasAllAttributes(attributeNames) }

    attributeNames.forEach { attributeName ->
        val options = mutableSetOf<String>()
        // A mutable set drops duplicate values while keeping them in the order in which units list
        // them.
        units.forEach { unit ->
            unit.options.find {
                it.name == attributeName
            }?.let {
                options.add(it.value)
            }
        }
        val selectedOption =
            firstVariant?.options?.firstOrNull { attributeName == it.name }?.value
        val category =
            firstVariant?.options?.firstOrNull { attributeName == it.name }?.category
                ?: ProductUnitOption.CATEGORY.OTHER
        attributesList.add(
            ProductAttribute(
                name = attributeName,
                options = options,
                category = category,
                selectedOption = selectedOption,
            ),
        )
    }
    return attributesList
}

/**
 * False for a unit with no options. Otherwise true only when every option's name is in
 * attributeList and its value is non-empty. A unit that lacks some listed attribute still passes:
 * with list [Color, Size], a unit with only [Color=Red] returns true.
 */
private fun ProductUnit.hasAllAttributes(attributeList: List<String>): Boolean {
    return when {
        options.isEmpty() -> {
            false
        }
        else -> {
            var isMatching = true
            options.forEach { option ->
                if (!attributeList.any { it == option.name && option.value.isNotEmpty() }) {
                    isMatching = false
                }
            }
            isMatching
        }
    }
}

/**
 * Compares the lowest and highest current prices across units and picks the first matching branch
 * in order. With no units, no branch matches and all three labels stay null.
 */
internal fun Product.getPriceLabelsForLivestream(locale: Locale): ProductPriceLabel {
    var productPrice: String? = null
    var productOriginalPrice: String? = null
    var productDiscount: String? = null
    val defaultUnit = units.firstOrNull()
    val lowestPriceUnit = units.minByOrNull { it.price.amount }
    val highestPriceUnit = units.maxByOrNull { it.price.amount }
    // A unit without an original price counts as 0.0, so it can become the lowest, which leaves
    // lowestOriginalPrice null and rules out the strikethrough branch below.
    val lowestOriginalPriceUnit = units.minByOrNull { it.originalPrice?.amount ?: 0.0 }
    val highestOriginalPriceUnit = units.maxByOrNull { it.originalPrice?.amount ?: 0.0 }
    val lowestCurrentPrice = lowestPriceUnit?.price
    val highestCurrentPrice = highestPriceUnit?.price
    val lowestOriginalPrice = lowestOriginalPriceUnit?.originalPrice
    val highestOriginalPrice = highestOriginalPriceUnit?.originalPrice

    when {
        // Condition 1: Multiple units with different current prices
        units.size > 1 && lowestCurrentPrice?.amount != highestCurrentPrice?.amount -> {
            // Show price range
            productPrice = getPriceRangeString(locale, lowestCurrentPrice, highestCurrentPrice)
        }
        // Condition 2: Multiple units with same current prices and same original prices
        units.size > 1 &&
            lowestCurrentPrice?.amount == highestCurrentPrice?.amount &&
            lowestOriginalPrice != null &&
            lowestOriginalPrice.amount == highestOriginalPrice?.amount &&
            lowestCurrentPrice != lowestOriginalPrice -> {
            // Same price with strikethrough and discount
            productPrice = getFormattedPriceOrNull(defaultUnit?.price, locale)
            // Labels come from the first unit; this branch only runs when every unit has the same
            // current amount.
            productOriginalPrice = getFormattedPriceOrNull(defaultUnit?.originalPrice, locale)
            productDiscount =
                calculateDiscount(defaultUnit?.price, locale, defaultUnit?.originalPrice)
        }
        // Condition 3: Multiple units with same current prices
        units.size > 1 && lowestCurrentPrice?.amount == highestCurrentPrice?.amount -> {
            productPrice = getFormattedPriceOrNull(defaultUnit?.price, locale)
        }
        // Condition 4: Single unit with different current and original price
        units.size == 1 &&
            defaultUnit?.price?.amount != defaultUnit?.originalPrice?.amount -> {
            // Example: price 80 and original 100 give the price, a strikethrough of 100 and
            // "(-20%)". A null original also enters here, but its label and discount come back
            // null.
            productPrice = getFormattedPriceOrNull(defaultUnit?.price, locale)
            productOriginalPrice = getFormattedPriceOrNull(defaultUnit?.originalPrice, locale)
            productDiscount =
                calculateDiscount(defaultUnit?.price, locale, defaultUnit?.originalPrice)
        }
        // Condition 5: Single unit with same current and original price
        units.size == 1 &&
            defaultUnit?.price?.amount == defaultUnit?.originalPrice?.amount -> {
            productPrice = getFormattedPriceOrNull(defaultUnit?.price, locale)
        }
    }

    return ProductPriceLabel(
        price = productPrice,
        originalPrice = productOriginalPrice,
        discount = productDiscount,
    )
}

/**
 * Uses the same single-unit rules as the livestream version. For several units, it decides by how
 * many distinct original and current amounts exist rather than by min/max comparison.
 */
internal fun Product.getPriceLabelsForVideo(locale: Locale): ProductPriceLabel {
    var productPrice: String? = null
    var productOriginalPrice: String? = null
    var productDiscount: String? = null
    val defaultUnit = units.firstOrNull()

    when {
        // Condition 1: Multiple variants
        units.size > 1 -> {
            // Units without an original price are left out, so a mix of priced and unpriced
            // originals can still count as a single original amount.
            val originalPrices = units.mapNotNull { it.originalPrice?.amount }.distinct()
            val currentPrices = units.map { it.price.amount }.distinct()

            when {
                // Sub-condition 1.1: Multiple originalPrice options exist
                originalPrices.size > 1 -> {
                    // Sub-sub-condition: All currentPrices are the same
                    if (currentPrices.size == 1) {
                        productPrice = getFormattedPriceOrNull(defaultUnit?.price, locale)
                    } else {
                        // currentPrices differ - show price range
                        val lowestPrice = units.minByOrNull { it.price.amount }?.price
                        // A range is shown even though original prices differ; no strikethrough is
                        // produced in this branch.
                        val highestPrice = units.maxByOrNull { it.price.amount }?.price
                        productPrice = getPriceRangeString(locale, lowestPrice, highestPrice)
                    }
                }
                // Sub-condition 1.2: All originalPrices are empty
                originalPrices.isEmpty() -> {
                    // Check if all currentPrices are the same
                    if (currentPrices.size == 1) {
                        // All currentPrices are the same - show only unit.price of default selected
                        productPrice = getFormattedPriceOrNull(defaultUnit?.price, locale)
                    } else {
                        // currentPrices differ - show range of lowest and highest price
                        val lowestPrice = units.minByOrNull { it.price.amount }?.price
                        // Example: current prices 10 and 25 with no originals give a range like
                        // "$10.00 - $25.00" in a US English locale.
                        val highestPrice = units.maxByOrNull { it.price.amount }?.price
                        productPrice = getPriceRangeString(locale, lowestPrice, highestPrice)
                    }
                }
                // Sub-condition 1.3: Single originalPrice exists
                else -> {
                    // Check if defaultUnit has originalPrice and is different from price
                    if (defaultUnit?.originalPrice != null &&
                        defaultUnit.price.amount != defaultUnit.originalPrice?.amount
                    ) {
                        // Show defaultUnit's price and original price with strikethrough and discount
                        productPrice = getFormattedPriceOrNull(defaultUnit.price, locale)
                        // Reached when exactly one distinct original amount exists among units
                        // that have one. Only the first unit's own prices decide whether a
                        // strikethrough appears.
                        productOriginalPrice =
                            getFormattedPriceOrNull(defaultUnit.originalPrice, locale)
                        productDiscount = calculateDiscount(
                            defaultUnit.price,
                            locale,
                            defaultUnit.originalPrice,
                        )
                    } else {
                        // Show defaultUnit's price without strikethrough
                        productPrice = getFormattedPriceOrNull(defaultUnit?.price, locale)
                    }
                }
            }
        }

        // Single-unit branches mirror those of getPriceLabelsForLivestream.
        units.size == 1 &&
            defaultUnit?.price?.amount != defaultUnit?.originalPrice?.amount -> {
            productPrice = getFormattedPriceOrNull(defaultUnit?.price, locale)
            productOriginalPrice = getFormattedPriceOrNull(defaultUnit?.originalPrice, locale)
            productDiscount =
                calculateDiscount(defaultUnit?.price, locale, defaultUnit?.originalPrice)
        }

        units.size == 1 &&
            defaultUnit?.price?.amount == defaultUnit?.originalPrice?.amount -> {
            productPrice = getFormattedPriceOrNull(defaultUnit?.price, locale)
        }
    }

    return ProductPriceLabel(
        price = productPrice,
        originalPrice = productOriginalPrice,
        discount = productDiscount,
    )
}

/**
 * Find a locale whose currency is the given currency, preferring one with the
 * user's language; falls back to the user's locale. Results are cached.
 */
private fun findCurrencyPatternLocale(currency: Currency, userLocale: Locale): Locale {
    // Locales that differ only by country share a cache entry.
    val cacheKey = "${currency.currencyCode}_${userLocale.language}"
    // Check cache first
    currencyLocaleCache[cacheKey]?.let { return it }

    // Compute and cache if not present
    val result = Locale.getAvailableLocales()
        .filter {
            // Currency.getInstance(Locale) throws for locales without a supported country, so such
            // locales are treated as non-matching.
            try {
                Currency.getInstance(it) == currency
            } catch (e: Exception) {
                false
            }
        }
        .let {
            // Example: for EUR and a German-speaking user, a German-language euro locale is
            // preferred, then any euro locale, then the user's own locale.
            it.find { loc -> loc.language == userLocale.language }
                ?: it.firstOrNull()
        }
        ?: userLocale

    // If another thread stored a value first, that stored value is returned, so callers see one
    // value per key.
    return currencyLocaleCache.putIfAbsent(cacheKey, result) ?: result
}

/**
 * Takes the symbol placement and layout pattern from a locale that natively uses the money's
 * currency, keeps the user locale's separators and fraction digits, and shows the currency symbol
 * as the user locale names it. Currency.getInstance throws if the currency code name is not a
 * valid ISO 4217 code.
 */
private fun formatAmount(money: Money, locale: Locale): String {
    val currency = Currency.getInstance(money.currencyCode.name)
    val currencySymbol = currency.getSymbol(locale)

    val currencyPatternLocale = findCurrencyPatternLocale(currency, locale)

    val currencyPattern = (NumberFormat.getCurrencyInstance(currencyPatternLocale) as DecimalFormat).toPattern()

    val formatter = NumberFormat.getCurrencyInstance(locale) as DecimalFormat
    // Captured before applyPattern, which resets fraction digits from the pattern; restoring them
    // afterwards keeps the user-locale formatter's values.
    val originalMinimumFractionDigits = formatter.minimumFractionDigits
    val originalMaximumFractionDigits = formatter.maximumFractionDigits

    formatter.applyPattern(currencyPattern)
    formatter.minimumFractionDigits = originalMinimumFractionDigits
    formatter.maximumFractionDigits = originalMaximumFractionDigits

    // The getter returns a copy, so the modified symbols must be set back for the new currency
    // symbol to take effect.
    val symbols: DecimalFormatSymbols = formatter.decimalFormatSymbols
    symbols.currencySymbol = currencySymbol
    formatter.decimalFormatSymbols = symbols

    return formatter.format(money.amount)
}

/**
 * Unlike getFormattedPriceOrNull, a zero amount is still formatted; only null yields the default.
 */
fun getFormattedPrice(
    money: Money?,
    locale: Locale,
    default: String,
): String {
    if (money == null) return default
    return formatAmount(money, locale)
}

/**
 * Returns null when both bounds are null. When the two Money values are equal, only the minimum is
 * shown.
 */
fun getPriceRangeString(
    locale: Locale,
    minPrice: Money?,
    maxPrice: Money?,
): String? {
    if (minPrice == null && maxPrice == null) return null

    var priceString = if (minPrice != null) getFormattedPrice(minPrice, locale, "") else null
    if (minPrice != maxPrice) {
        priceString += " - ${getFormattedPrice(maxPrice, locale, "")}"
    }
    return priceString
}

fun getFormattedPriceOrNull(
    money: Money?,
    locale: Locale,
): String? {
    // A zero amount is treated as absent, so a free unit gets no price label and its discount
    // column is not formatted here.
    if (money == null || money.amount == 0.0) return null
    return formatAmount(money, locale)
}

fun calculateDiscount(
    money: Money?,
    locale: Locale,
    originalPrice: Money?,
): String? {
    // Rounds (1 - price / original) * 100 to a whole number. Example: 75 against 100 gives 25,
    // formatted as "(-25%)"; the doubled percent sign yields a literal percent.
    if (money == null || originalPrice == null || originalPrice.amount == 0.0) return null
    val discountPercentage =
        Math.round((1 - (money.amount / originalPrice.amount)) * 100)
    return String.format(locale, "(-%s%%)", discountPercentage)
}

/**
 * Get color from context.
 */
fun Context.color(
    @ColorRes colorRes: Int,
): Int {
    return ContextCompat.getColor(this, colorRes)
}

fun ImageView.setTintColor(
    @ColorRes colorRes: Int,
) {
    // Applies the resource's color state list as the image tint, so selector colors follow the
    // view's state.
    this.imageTintList = ContextCompat.getColorStateList(this.context, colorRes)
}

fun Context.drawable(
    @DrawableRes drawableRes: Int,
): Drawable? {
    return ContextCompat.getDrawable(this, drawableRes)
}

/**
 * Returns a color resource id rather than a resolved color; pass it to Context.color or
 * setTintColor.
 */
fun ShoppingTheme.getMainTextColor(): Int =
    if (this == ShoppingTheme.DARK) {
        R.color.fw_shopping__white_text_selector
    } else {
        R.color.fw_shopping__grey_text_selector
    }

/**
 * Product-level payload with no unit chosen: sku and unitId are empty, the price is 0.0,
 * attributes are empty, and the quantity is fixed at "1".
 */
fun Product.toProductPayload(): ProductPayload {
    return ProductPayload(
        id = this.internalId,
        name = this.name,
        sku = "",
        unitId = "",
        unitPrice = 0.0,
        currency = this.currency,
        quantity = "1",
        attributes = mapOf(),
        storeId = this.businessStore.id,
    )
}

/**
 * Unit fields come from findMatchingUnit, with its internalId as sku and its url as unitId. Each
 * field falls back to empty or 0.0 when no unit is returned.
 */
internal fun ShoppingState.toProductPayload(): ProductPayload {
    return ProductPayload(
        id = this.currentProduct.internalId,
        name = this.currentProduct.name,
        sku = this.findMatchingUnit()?.internalId ?: "",
        unitId = this.findMatchingUnit()?.url ?: "",
        unitPrice = findMatchingUnit()?.price?.amount ?: 0.0,
        currency = this.currentProduct.currency,
        quantity = "1",
        attributes = this.getAttributesMap(),
        storeId = this.currentProduct.businessStore.id,
    )
}

/**
 * Both the name and the selected option are lowercased. An attribute with no selection maps to
 * null, and names that collide after lowercasing keep the last value.
 */
private fun ShoppingState.getAttributesMap(): MutableMap<String, String?> {
    val attributesMap: MutableMap<String, String?> = mutableMapOf()
    currentUserSelection.forEach { attribute ->
        val name = attribute.name.lowercase()
        val option = attribute.selectedOption?.lowercase()
        attributesMap[name] = option
    }
    return attributesMap
}
