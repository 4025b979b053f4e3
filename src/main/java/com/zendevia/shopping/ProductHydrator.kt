/*
 * Builds up a Product through chained edits: ProductBuilder replaces product fields by copy, and
 * ProductVariantBuilder edits one unit together with the product's image list. Images live both in
 * product.images and as each unit's image. Every call that touches images or units ends in
 * rebuildProductState, which recomputes each image's owning units from the units' image ids, sorts
 * the images and picks mainProductImage. The plain field setters do not rebuild.
 */
package com.zendevia.shopping

import com.zendevia.common.product.CurrencyCode
import com.zendevia.common.product.Money
import com.zendevia.common.product.Product
import com.zendevia.common.product.ProductImage
import com.zendevia.common.product.ProductImageUnit
import com.zendevia.common.product.ProductUnit
import com.zendevia.common.product.ProductUnitOption

interface ProductHydrator {
    fun hydrate(productId: String, builderBlock: ProductBuilder.() -> ProductBuilder)
    fun completeHydration(): List<Product>

    /**
     * Each method returns the same builder so calls chain; after the image and variant methods,
     * image ownership and order in product are consistent again.
     */
    class ProductBuilder(
        internal var product: Product,
    ) {
        fun name(name: String) = apply {
            product = product.copy(name = name)
        }

        fun description(description: String) = apply {
            product = product.copy(description = description)
        }

        fun isAvailable(isAvailable: Boolean) = apply {
            product = product.copy(isAvailable = isAvailable)
        }

        fun subtitle(subtitle: String?) = apply {
            product = product.copy(subtitle = subtitle)
        }

        fun currency(currency: String) = apply {
            product = product.copy(currency = currency)
        }

        // Any earlier image at position -1 is dropped first, so repeated calls leave one main
        // image, which the rebuild sorts first and makes mainProductImage.
        fun mainProductImage(url: String) = apply {
            val preservedImages = product.images.filterNot(::isHydrationMainImage)
            product = rebuildProductState(
                product.copy(
                    images = preservedImages + ProductImage(
                        url = url,
                        position = HYDRATION_MAIN_IMAGE_POSITION,
                    ),
                ),
            )
        }

        fun isDisabled(isDisabled: Boolean) = apply {
            product = product.copy(isDisabled = isDisabled)
        }

        fun hidePrice(hidePrice: Boolean) = apply {
            product = product.copy(hidePrice = hidePrice)
        }

        fun customCTATitleTranslation(title: String?) = apply {
            product = product.copy(customCTATitleTranslation = title)
        }

        fun hidePrimaryCTA(hide: Boolean?) = apply {
            product = product.copy(hidePrimaryCTA = hide)
        }

        fun customCTATarget(target: String?) = apply {
            product = product.copy(customCTATarget = target)
        }

        fun customCTAUrl(url: String?) = apply {
            product = product.copy(customCTAUrl = url)
        }

        fun customCTATitle(title: String?) = apply {
            product = product.copy(customCTATitle = title)
        }

        fun hidden(hidden: Boolean?) = apply {
            product = product.copy(hidden = hidden)
        }

        // Each incoming variant that has an image gets a fresh image at the next free position,
        // owned by its internalId; variants without one get null. With kept images at -1 and 0,
        // two such variants get positions 1 and 2, because each new image joins preservedImages
        // before the next position is computed.
        fun replaceVariants(variants: List<ProductUnit>) = apply {
            // Keep the main image and images not bound to any variant
            val preservedImages = product.images
                .filterNot { image -> !isHydrationMainImage(image) && image.units.isNotEmpty() }
                .toMutableList()

            val updatedVariants = variants.map { variant ->
                val image = variant.image?.let { originalImage ->
                    ProductImage(
                        url = originalImage.url,
                        position = nextProductImagePosition(preservedImages),
                        units = listOf(ProductImageUnit(unitId = variant.internalId)),
                    ).also(preservedImages::add)
                }
                variant.copy(image = image)
            }

            product = rebuildProductState(
                product.copy(
                    units = updatedVariants,
                    images = preservedImages,
                ),
            )
        }

        // Appends the variant without checking for a unit with the same id; an image it carries is
        // re-created one past the highest current position.
        fun addVariant(
            variant: ProductUnit,
        ) = apply {
            val updatedImage = variant.image?.let { originalImage ->
                ProductImage(
                    url = originalImage.url,
                    position = nextProductImagePosition(product.images),
                    units = listOf(ProductImageUnit(unitId = variant.internalId)),
                )
            }
            val updatedVariant = variant.copy(image = updatedImage)
            val updatedImages = updatedImage?.let { image -> product.images + image } ?: product.images

            product = rebuildProductState(
                product.copy(
                    units = product.units + updatedVariant,
                    images = updatedImages,
                ),
            )
        }

        // Does nothing for an unknown id, and drops every unit with that id. The usage count is
        // the image's units list from the last rebuild, so a shared image keeps its entry and only
        // loses this owner in the rebuild.
        fun removeVariant(
            id: String,
        ) = apply {
            val targetVariant = product.units.find { variant -> variant.id == id } ?: return@apply
            val updatedUnits = product.units.filterNot { variant -> variant.id == id }
            val updatedImages = targetVariant.image
                ?.id
                ?.let { imageId ->
                    val imageUsageCount = product.images.firstOrNull { image ->
                        !isHydrationMainImage(image) && image.id == imageId
                    }?.units?.size ?: 0

                    // The image is dropped only when no other variant still uses it
                    if (imageUsageCount <= 1) {
                        product.images.filterNot { image ->
                            !isHydrationMainImage(image) && image.id == imageId
                        }
                    } else {
                        product.images
                    }
                }
                ?: product.images

            product = rebuildProductState(
                product.copy(
                    units = updatedUnits,
                    images = updatedImages,
                ),
            )
        }

        // Only the main image and unowned images remain.
        fun clearVariants() = apply {
            product = rebuildProductState(
                product.copy(
                    units = emptyList(),
                    images = product.images.filter { image ->
                        isHydrationMainImage(image) || image.units.isEmpty()
                    },
                ),
            )
        }

        fun allowedVariantOptions(options: List<String>) = apply {
            product = product.copy(allowedVariantOptions = options)
        }

        // Looks the unit up by id but writes it back by internalId. The product comes from the
        // variant builder, because imageUrl changes the image list there, and productUnit then
        // overwrites the unit so edits made after imageUrl are kept.
        fun variant(
            id: String,
            builderBlock: ProductVariantBuilder.() -> ProductVariantBuilder,
        ) = apply {
            val unit = product.units.find { it.id == id } ?: return@apply
            val builder = ProductVariantBuilder(unit, product).builderBlock()
            val updatedProduct = builder.product.replaceUnit(builder.productUnit)
            product = rebuildProductState(updatedProduct)
        }
    }

    /**
     * The field setters change productUnit alone; only imageUrl changes the carried product.
     */
    class ProductVariantBuilder internal constructor(
        internal var productUnit: ProductUnit,
        internal var product: Product,
    ) {
        fun name(name: String) = apply {
            productUnit = productUnit.copy(name = name)
        }

        fun price(price: Double) = apply {
            productUnit = productUnit.copy(
                price = productUnit.price.copy(amount = price),
            )
        }

        /**
         * With no original price yet, one is created in the current price's currency; otherwise
         * only the amount changes.
         */
        fun originalPrice(price: Double) = apply {
            productUnit = productUnit.copy(
                originalPrice = productUnit.originalPrice?.copy(amount = price)
                    ?: Money(amount = price, currencyCode = productUnit.price.currencyCode),
            )
        }

        /**
         * An unset originalPrice stays null.
         */
        fun currency(currencyCode: CurrencyCode) = apply {
            productUnit = productUnit.copy(
                price = productUnit.price.copy(currencyCode = currencyCode),
                originalPrice = productUnit.originalPrice?.copy(currencyCode = currencyCode),
            )
        }

        fun url(url: String) = apply {
            productUnit = productUnit.copy(url = url)
        }

        /**
         * The new image goes one past the highest position in the product, and pending unit edits
         * enter the product with it. productUnit is then read back from the rebuilt product so its
         * image carries the recomputed owner list.
         */
        fun imageUrl(url: String) = apply {
            val updatedImage = ProductImage(
                url = url,
                position = nextProductImagePosition(product.images),
                units = listOf(ProductImageUnit(unitId = productUnit.internalId)),
            )
            val currentImageId = productUnit.image?.id
            val currentImage = currentImageId?.let { imageId ->
                product.images.find { image -> !isHydrationMainImage(image) && image.id == imageId }
            }
            // The previous image is removed only if this variant was its sole user
            val shouldRemoveOldImage = currentImage?.units?.size == 1
            val updatedImages = product.images
                .filterNot { image -> shouldRemoveOldImage && !isHydrationMainImage(image) && image.id == currentImageId }
                .plus(updatedImage)

            val updatedUnit = productUnit.copy(image = updatedImage)
            product = rebuildProductState(
                product.replaceUnit(updatedUnit).copy(
                    images = updatedImages,
                ),
            )
            productUnit = product.units.find { unit ->
                unit.internalId == updatedUnit.internalId
            } ?: updatedUnit
        }

        fun isAvailable(isAvailable: Boolean) = apply {
            productUnit = productUnit.copy(isAvailable = isAvailable)
        }

        fun unitOptions(options: List<ProductUnitOption>) = apply {
            productUnit = productUnit.copy(options = options)
        }
    }
}

/**
 * isHydrationMainImage tests only this value.
 */
private const val HYDRATION_MAIN_IMAGE_POSITION = -1
private const val NULL_IMAGE_POSITION_SORT_VALUE = Int.MAX_VALUE

internal fun isHydrationMainImage(image: ProductImage): Boolean =
    image.position == HYDRATION_MAIN_IMAGE_POSITION

internal fun rebuildProductState(product: Product): Product {
    // Maps each image id to the distinct internalIds of units whose image has that id; units a and
    // b both pointing at image x give x to [a, b].
    val unitIdsByImageId = product.units
        .mapNotNull { unit -> unit.image?.let { image -> image.id to unit.internalId } }
        .groupBy { (imageId) -> imageId }
        .mapValues { (_, entries) -> entries.map { it.second } }
        .mapValues { (_, ids) -> ids.distinct() }

    // Images and each unit's embedded image copy take owners from the same map, so both views
    // agree. Without a -1 image, the lowest-positioned image becomes mainProductImage.
    val images = product.images.map { image ->
        image.copy(units = ownerUnitsOf(unitIdsByImageId, image))
    }.sortProductImages()

    val units = product.units.map { unit ->
        unit.copy(
            image = unit.image?.let { image -> image.copy(units = ownerUnitsOf(unitIdsByImageId, image)) },
        )
    }

    // mainProductImage is the first image after sorting, or null when the product has no images.
    return product.copy(
        units = units,
        images = images,
        mainProductImage = images.firstOrNull(),
    )
}

/**
 * Stable sort by bucket, then position with null as Int.MAX_VALUE, then input index: positions [3,
 * null, -1, 0] become [-1, 0, 3, null], and equal positions keep their input order.
 */
private fun List<ProductImage>.sortProductImages(): List<ProductImage> =
    withIndex()
        .sortedWith(
            compareBy<IndexedValue<ProductImage>> { (_, image) ->
                image.position.imageSortBucket()
            }.thenBy { (_, image) ->
                image.position.imageSortValue()
            }.thenBy { (index, _) -> index },
        )
        .map { (_, image) -> image }

/**
 * The bucket keeps the main image ahead of other negative positions, so -1 sorts before -5.
 */
private fun Int?.imageSortBucket(): Int =
    when (this) {
        null -> 2
        HYDRATION_MAIN_IMAGE_POSITION -> 0
        else -> 1
    }

private fun Int?.imageSortValue(): Int = this ?: NULL_IMAGE_POSITION_SORT_VALUE

/**
 * Because the main image's -1 counts, [-1] gives 0 and [-1, 2, null] gives 3.
 */
internal fun nextProductImagePosition(images: List<ProductImage>): Int =
    images.mapNotNull { image -> image.position }.maxOrNull()?.plus(1) ?: 0

/**
 * Replaces only the first internalId match; no match returns the product unchanged.
 */
internal fun Product.replaceUnit(updatedUnit: ProductUnit): Product {
    val index = units.indexOfFirst { unit -> unit.internalId == updatedUnit.internalId }
    if (index == -1) {
        return this
    }

    return copy(
        units =
            units.toMutableList().apply {
                this[index] = updatedUnit
            },
    )
}

/**
 * The main image gets no owners; an image whose units are all gone stays in the list unowned.
 */
private fun ownerUnitsOf(
    unitIdsByImageId: Map<String, List<String>>,
    image: ProductImage,
): List<ProductImageUnit> {
    if (isHydrationMainImage(image)) return emptyList()
    return unitIdsByImageId[image.id]
        .orEmpty()
        .map { unitId -> ProductImageUnit(unitId = unitId) }
}
