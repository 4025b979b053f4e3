/*
 * Wraps the hidden-product row layout as a RecyclerView view holder that binds no data.
 */
package com.zendevia.shopping.internal.products

import androidx.recyclerview.widget.RecyclerView
import com.zendevia.shopping.databinding.FwShoppingItemHiddenProductBinding

internal class HiddenProductViewHolder(
    binding: FwShoppingItemHiddenProductBinding,
): RecyclerView.ViewHolder(binding.root)
