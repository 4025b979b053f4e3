package com.zendevia.shopping.internal.productdetails

/**
 * Payload for partial updates in DiffUtil.
 */
internal class ProductNameChange(val productName: String)
