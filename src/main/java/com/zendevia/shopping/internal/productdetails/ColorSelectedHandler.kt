package com.zendevia.shopping.internal.productdetails

import com.zendevia.shopping.internal.productdetails.colorselector.ProductColorItem

/**
 * Called with the colour the user tapped in the colour selector.
 */
internal typealias ColorSelectedHandler = (ProductColorItem) -> Unit
