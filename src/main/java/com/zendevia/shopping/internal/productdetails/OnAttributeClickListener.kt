package com.zendevia.shopping.internal.productdetails

/**
 * Receiver of attribute-row clicks. OptionsViewHolder hands the click to the implementing
 * fragment's view model.
 */
internal interface OnAttributeClickListener
