/*
 * Turns the shared shopping state into the ordered rows of the product details screen and exposes
 * them as uiState. buildDetailItems does the mapping in a fixed order: an optional image header,
 * the title with price labels, an optional color selector, one attribute row per user selection,
 * and an optional description. Every row picks its colors through currentTheme, and availability
 * comes from the AvailabilityChecker. scrollToSelectedVariant reads the rows already built and
 * emits a scroll position on the events flow, while the companion helpers decide whether colors
 * get the image-based selector.
 */
package com.zendevia.shopping.internal.productdetails

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zendevia.common.locale.LocaleProvider
import com.zendevia.common.product.Product
import com.zendevia.common.product.ProductUnitOption
import com.zendevia.shopping.R
import com.zendevia.shopping.ShoppingTheme
import com.zendevia.shopping.ShoppingViewOptions
import com.zendevia.shopping.internal.AvailabilityChecker
import com.zendevia.shopping.internal.ProductPriceLabel
import com.zendevia.shopping.internal.ShoppingEnvironment
import com.zendevia.shopping.internal.ShoppingImpl
import com.zendevia.shopping.internal.calculateDiscount
import com.zendevia.shopping.internal.getFormattedPrice
import com.zendevia.shopping.internal.getMainTextColor
import com.zendevia.shopping.internal.getPriceLabelsForVideo
import com.zendevia.shopping.internal.productdetails.colorselector.ProductColorItem
import com.zendevia.shopping.internal.productdetails.colorselector.State as ProductColorSelectorState
import com.zendevia.shopping.internal.shared.SharedViewModel
import com.zendevia.shopping.internal.shared.ShoppingState
import java.util.Locale
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * ViewModel that maps the shared shopping state into the items of the product details view.
 */
internal class ProductDetailsViewModel(
    val forceLightTheme: Boolean,
    val shoppingSharedViewModel: SharedViewModel,
    val availabilityChecker: AvailabilityChecker,
    val localeProvider: LocaleProvider,
    val shoppingImpl: ShoppingImpl,
    val browserLauncher: ShoppingEnvironment
) : ViewModel() {

    /**
     * Read once at construction from the flow's current value, so later changes to the view
     * options are not picked up by this instance.
     */
    val viewOptions = shoppingImpl.shoppingViewOptionsFlow.value
    // SharedFlow for one-time events
    val mutableEvents = MutableSharedFlow<ProductDetailsEvent>()
    /**
     * Built with default arguments, the shared flow keeps no replay, so an event emitted while
     * nothing collects is not delivered later.
     */
    val events: SharedFlow<ProductDetailsEvent> = mutableEvents.asSharedFlow()

    /**
     * SharingStarted.Eagerly starts collecting in viewModelScope as soon as the ViewModel is
     * built, and readers see an empty item list until the first state has been mapped.
     */
    val uiState: StateFlow<ProductDetailsState> =
        ViewModelStateFlow(shoppingSharedViewModel.detailsStateFlow, this)
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = ProductDetailsState(items = emptyList())
        )

    /**
     * A forced light theme overrides the theme in the view options; every themed color and style
     * choice in buildDetailItems goes through here.
     */
    fun currentTheme(): ShoppingTheme {
        return if (forceLightTheme) ShoppingTheme.LIGHT else viewOptions.theme
    }

    init {
        // Launched in viewModelScope, so this collection is cancelled together with the ViewModel
        // when it is cleared.
        viewModelScope.launch {
            SharedEventsCollector(this@ProductDetailsViewModel)
                .collectEvents()
        }
    }

    fun buildDetailItems(
        state: ShoppingState,
        options: ShoppingViewOptions,
        locale: Locale
    ): ArrayList<ProductDetailsItem> {
        val list = ArrayList<ProductDetailsItem>()

        val product = state.currentProduct
        // The option value of the first COLOR-category entry in the user's selection, or null when
        // no color entry exists.
        val selectedColor = state.currentUserSelection.firstOrNull {
            it.category == ProductUnitOption.CATEGORY.COLOR
        }?.selectedOption

        // Null when no color is selected or no unit carries that color.
        val colorImage = selectedColor?.let {
            findColorImage(product, it)
        }

        // The header exists only if at least one image has a non-empty URL, so the filtered list
        // below is never empty.
        val headerItem =
            if (product.images.any { it.url.isNotEmpty() }) {

                val headerId = product.id.orEmpty()

                // Only images with a URL are kept, one per position with the first seen winning,
                // then ordered by ImageOrderComparator; for example, two images at position 1 and
                // one at position 0 leave two images.
                val images = product.images
                    .asSequence()
                    .filter { it.url.isNotEmpty() }
                    .distinctBy { it.position }
                    .sortedWith(ImageOrderComparator())
                    .toList()

                // This is -1 when no color is selected or its image is not among the images shown,
                // and the header then falls back to index 0.
                val imageIndex = images.indexOf(colorImage)

                ProductDetailsHeaderItem(
                    id = headerId,
                    productImages = images,
                    imagePosition = if (imageIndex < 0) 0 else imageIndex,
                    theme = currentTheme(),
                    hasKeyMoment = state.currentProductHasKeyMoment,
                    onKeyMomentClicked = state.onKeyMomentClicked,
                )
            } else {
                null
            }

        headerItem?.let { list.add(it) }

        val matchingUnit = state.findMatchingUnit()
        val labels = if (matchingUnit != null) {
            // Price text comes from the unit matching the current selection; when no unit matches,
            // product-level labels are used instead.
            val formattedPrice = getFormattedPrice(matchingUnit.price, locale, "N/A")
            // The original price is shown only when present, above zero and formatted differently
            // from the price: an original of 0 ends up as the empty string, and so does one that
            // renders to the same text as the price, for example both as 10.00.
            val formattedOriginal = matchingUnit.originalPrice
                ?.takeIf { it.amount > 0 }
                ?.let { getFormattedPrice(it, locale, "") }
                .let { if (it == formattedPrice) "" else it.orEmpty() }

            ProductPriceLabel(
                price = formattedPrice,
                originalPrice = formattedOriginal,
                discount = if (formattedOriginal.isEmpty()) {
                    ""
                } else {
                    // Reached only when an original price survived the checks above, so a missing
                    // or equal original never produces discount text.
                    calculateDiscount(
                        money = matchingUnit.price,
                        locale = locale,
                        originalPrice = matchingUnit.originalPrice
                    )
                }
            )
        } else {
            state.currentProduct.getPriceLabelsForVideo(locale)
        }

        list.add(
            ProductDetailsTitleItem(
                id = state.currentProduct.id.orEmpty(),
                productName = state.currentProduct.name,
                productPrice = labels.price ?: "N/A",
                originalPrice = labels.originalPrice ?: "",
                discount = labels.discount,
                isLinkButtonVisible = options.productDetailsOptions.linkButtonOptions.isVisible,
                mainTextColor = currentTheme().getMainTextColor(),
                hidePrice = state.currentProduct.hidePrice,
                originalPriceTextColorRes = when (currentTheme()) {
                    ShoppingTheme.DARK -> R.color.fw_shopping__original_price_dark_theme
                    else -> R.color.fw_shopping__original_price_light_theme
                }
            )
        )

        // The image-based selector needs every color to have an image and the user's selection to
        // contain a color entry; otherwise no selector row is added.
        val productColorSelector = if (hasAllColorImages(state)) {
            val hasUserImageAndSelectionColorSelector = state.currentUserSelection.firstOrNull {
                it.category == ProductUnitOption.CATEGORY.COLOR
            } != null

            if (hasUserImageAndSelectionColorSelector) {
                // Distinct color options across all units, in first-seen order because toSet keeps
                // insertion order; equal options from several units count once.
                val colors = product.units
                    .asSequence()
                    .flatMap { it.options.asSequence() }
                    .filter { option -> option.isColor() }
                    .toSet()

                // hasAllColorImages has confirmed an image with a URL for each color, so this list
                // has one entry per color in the same order, which the imageUrls[index] lookup
                // below relies on.
                val imageUrls = colors
                    .mapNotNull { findColorImage(state.currentProduct, it.value) }
                    .filter { it.url.isNotEmpty() }
                    .toList()

                ProductColorSelectorItem(
                    id = state.currentProduct.id.orEmpty(),
                    dividerColor = when (currentTheme()) {
                        ShoppingTheme.DARK -> R.color.fw_shopping__divider_color_dark_theme
                        else -> R.color.fw_shopping__divider_color_light_theme
                    },
                    viewState = ProductColorSelectorState(
                        titleColor = currentTheme().getMainTextColor(),
                        subTitleColor = currentTheme().getMainTextColor(),
                        selectedColor = selectedColor?.lowercase()
                            ?.replaceFirstChar { if (it.isLowerCase()) it.titlecase(locale) else it.toString() }
                            .orEmpty(),
                        items = colors.mapIndexed { index, option ->

                            val isAvailable = availabilityChecker.isCombinationAvailable(
                                shoppingState = state,
                                attributeName = option.name,
                                attributeValue = option.value
                            )

                            // An available color is selected when it equals the selected color
                            // ignoring case; an unavailable Blue is selected only if
                            // userIntentionAttribute has this option's name with value Blue and
                            // Blue is also the selected color.
                            ProductColorItem(
                                colorOption = option,
                                image = imageUrls[index],
                                isSelected = (isAvailable &&
                                    selectedColor?.lowercase() == option.value.lowercase()) ||
                                    (!isAvailable &&
                                        state.userIntentionAttribute?.name?.lowercase() == option.name.lowercase() &&
                                        state.userIntentionAttribute?.selectedOption?.lowercase() == option.value.lowercase() &&
                                        selectedColor?.lowercase() == option.value.lowercase()),
                                isAvailable = isAvailable,
                                themedResources =
                                if (currentTheme() == ShoppingTheme.DARK) {
                                    ProductColorItem.DARK_STYLE
                                } else {
                                    ProductColorItem.LIGHT_STYLE
                                }
                            )
                        }
                    )
                )
            } else {
                null
            }
        } else {
            null
        }

        productColorSelector?.let { list.add(it) }

        // Color entries are dropped from the attribute rows whenever all colors have images; if
        // the selection has no color entry this removes nothing, which matches the case where no
        // selector row was added.
        val allButtons = if (hasAllColorImages(state)) {
            state.currentUserSelection.filter { it.category != ProductUnitOption.CATEGORY.COLOR }
        } else {
            state.currentUserSelection
        }

        val productDetailAttributeItems =
            allButtons.map { item ->
                //we need to get the combination availability for not selected items
                val isAvailable = if (item.name != state.userIntentionAttribute?.name) {
                    availabilityChecker.isCombinationAvailable(
                        shoppingState = state,
                        attributeName = item.name,
                        attributeValue = item.selectedOption.orEmpty()
                    )
                } else {
                    // The attribute whose name matches userIntentionAttribute is always shown as
                    // available, without asking the checker.
                    true
                }

                ProductDetailsAttributeItem(
                    id = state.currentProduct.id.orEmpty(),
                    attribute = item,
                    title = item.name,
                    subTitle = item.selectedOption.orEmpty(),
                    isAvailable = isAvailable,
                    themedResources =
                    if (currentTheme() == ShoppingTheme.DARK) {
                        ProductDetailsAttributeItem.darkThemeColors
                    } else {
                        ProductDetailsAttributeItem.lightThemeColors
                    }
                )
            }
        list.addAll(productDetailAttributeItems)

        // Null and empty descriptions add no row, while a description of only spaces still adds
        // one.
        if (!state.currentProduct.description.isNullOrEmpty()) {
            list.add(
                ProductDetailsDescriptionItem(
                    id = state.currentProduct.id.orEmpty(),
                    description = state.currentProduct.description.orEmpty(),
                    titleTextColorRes = currentTheme().getMainTextColor(),
                    textColorRes = currentTheme().getMainTextColor(),
                    theme = currentTheme()
                )
            )
        }
        return list
    }

    // Emits an auto-scroll event for the user's intended attribute when a target item is found.
    fun scrollToSelectedVariant() {
        val selected = shoppingSharedViewModel.detailsStateFlow.value?.userIntentionAttribute
        // Nothing happens when no rows have been built yet.
        val productItem = uiState.value.items.takeIf { it.isNotEmpty() } ?: return

        if (selected != null) {
            // Index of the first unavailable attribute row whose title differs from the intended
            // attribute's name, compared ignoring case; -1 when there is none.
            val firstSelectedBtnPosition =
                productItem.firstOrNull {
                    it is ProductDetailsAttributeItem &&
                            !it.isAvailable &&
                            it.title.lowercase() !=
                            selected.name?.lowercase()
                }?.let { productItem.indexOf(it) } ?: -1

            // For a color intention the target is that unavailable row; for any other category it
            // is the color selector row, or -1 when none was added.
            val position = if (selected.category == ProductUnitOption.CATEGORY.COLOR) {
                firstSelectedBtnPosition
            } else {
                productItem.filterIsInstance<ProductColorSelectorItem>().firstOrNull()
                    ?.let { productItem.indexOf(it) } ?: -1
            }

            // -1 means no target, so no event is launched.
            if (position != -1) {
                viewModelScope.launch {
                    ProductDetailsEventEmitter(this@ProductDetailsViewModel, position).emitEvent()
                }
            }
        }
    }

    companion object {

        // True when every distinct color option of the product has a unit image with a URL.
        fun hasAllColorImages(state: ShoppingState): Boolean {
            val colors = state.currentProduct.units
                .asSequence()
                .flatMap { it.options.asSequence() }
                .filter { it.isColor() }
                .toSet()

            val colorImages = colors
                .mapNotNull { findColorImage(state.currentProduct, it.value) }
                .filter { it.url.isNotEmpty() }

            // A product with no color options returns false, since 0 colors and 0 images would
            // otherwise count as equal; 3 colors with images for only 2 also gives false.
            return colors.isNotEmpty() && colorImages.size == colors.size
        }

        /**
         * Returns the image of the first unit, in units order, that has a color option whose value
         * matches ignoring case, or null when no unit matches; the image's URL may still be empty,
         * so callers filter on it.
         */
        fun findColorImage(
            product: Product,
            colorValue: String
        ) = product.units.find { unit ->
            unit.options.any { option ->
                option.isColor()
                        && option.value.lowercase() == colorValue.lowercase()
            }
        }?.image
    }
}
