/*
 * Base class for the details list holders, letting the adapter bind any of them through
 * bind(item).
 */
package com.zendevia.shopping.internal.productdetails

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

internal abstract class ProductDetailsViewHolder(view: ConstraintLayout) : RecyclerView.ViewHolder(view) {
    abstract fun bind(item: ProductDetailsItem)
}
