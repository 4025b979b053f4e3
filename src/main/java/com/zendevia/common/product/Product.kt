package com.zendevia.common.product

/**
 * A shoppable product with its variants ([units]) and images.
 */
data class Product(
    val id: String?,
    val internalId: String,
    val name: String,
    val description: String? = null,
    val subtitle: String? = null,
    val currency: String = "",
    val isAvailable: Boolean = true,
    val isDisabled: Boolean = false,
    val hidePrice: Boolean = false,
    val hidden: Boolean? = null,
    val hidePrimaryCTA: Boolean? = null,
    val customCTATarget: String? = null,
    val customCTAUrl: String? = null,
    val customCTATitle: String? = null,
    val customCTATitleTranslation: String? = null,
    val units: List<ProductUnit> = emptyList(),
    val images: List<ProductImage> = emptyList(),
    val mainProductImage: ProductImage? = images.firstOrNull(),
    val allowedVariantOptions: List<String> = emptyList(),
    val attributeNames: List<String> = emptyList(),
    val businessStore: BusinessStore = BusinessStore(null),
    val hasKeyMoments: Boolean = false,
    val primaryCTAText: String? = null,
    val secondaryCTAText: String? = null,
    val isCtaPrimaryVisible: Boolean? = null,
    val isCustomCtaPrimary: Boolean? = null,
    val isCtaSecondaryVisible: Boolean? = null,
)

/**
 * The store that sells a product.
 */
data class BusinessStore(val id: String?)
