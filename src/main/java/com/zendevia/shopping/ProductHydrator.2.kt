package com.zendevia.shopping

import com.zendevia.common.product.Product
import com.zendevia.common.product.ProductImage
import com.zendevia.common.product.ProductImageUnit
import com.zendevia.common.product.ProductUnit

private const val HYDRATION_MAIN_IMAGE_POSITION = -1
private const val NULL_IMAGE_POSITION_SORT_VALUE = Int.MAX_VALUE

internal fun ProductImage.isHydrationMainImage(): Boolean =
    position == HYDRATION_MAIN_IMAGE_POSITION

internal fun rebuildProductState(product: Product): Product {
    // Maps each image id to the distinct internal ids of units whose image has that id; units
    // without an image are skipped.
    val imageIdsByUnitId = product.units
        .mapNotNull { unit -> unit.image?.let { image -> image.id to unit.internalId } }
        .groupBy { (imageId) -> imageId }
        .mapValues { (_, entries) -> entries.map { it.second } }
        .mapValues { (_, ids) -> ids.distinct() }

    val images = product.images.map { image ->
        image.copy(ownerUnits = ownerUnitsOf(imageIdsByUnitId, image))
    }.sortProductImages()

    val units = product.units.map { unit ->
        unit.copy(
            image = unit.image?.let { image -> image.copy(ownerUnits = ownerUnitsOf(imageIdsByUnitId, image)) },
        )
    }

    // mainImage is the first image after sorting, or null when the product has no images.
    return product.copy(
        units = units,
        images = images,
        mainImage = images.firstOrNull(),
    )
}

/**
 * Order: position -1 first, then ascending positions, then null positions; the original index
 * breaks ties, so equal positions keep input order.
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

private fun Int?.imageSortBucket(): Int =
    when (this) {
        null -> 2
        HYDRATION_MAIN_IMAGE_POSITION -> 0
        else -> 1
    }

private fun Int?.imageSortValue(): Int = this ?: NULL_IMAGE_POSITION_SORT_VALUE

/**
 * For positions [0, 3, null] this gives 4; with no non-null position it gives 0.
 */
internal fun List<ProductImage>.nextProductImagePosition(): Int =
    mapNotNull { image -> image.position }.maxOrNull()?.plus(1) ?: 0

internal fun Product.replaceUnit(updatedUnit: ProductUnit): Product {
    val index = units.indexOfFirst { unit -> unit.internalId == updatedUnit.internalId }
    // An unknown internalId returns this same instance unchanged.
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

private fun ownerUnitsOf(
    imageIdsByUnitId: Map<String, List<String>>,
    image: ProductImage,
): List<ProductImageUnit> {
    // The image at position -1 never gets owner units, even when units reference its id.
    if (image.isHydrationMainImage()) return emptyList()
    return imageIdsByUnitId[image.id]
        .orEmpty()
        .map { unitId -> ProductImageUnit(unitId = unitId) }
}
