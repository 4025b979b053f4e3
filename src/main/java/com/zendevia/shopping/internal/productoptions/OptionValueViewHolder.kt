/*
 * Holds a row's binding and the adapter that created it, so binding code can reach the click
 * listener.
 */
package com.zendevia.shopping.internal.productoptions

import androidx.recyclerview.widget.RecyclerView

import com.zendevia.shopping.databinding.FwShoppingItemOptionValueBinding

internal class OptionValueViewHolder(
    val adapter: OptionValueAdapter,
    val binding: FwShoppingItemOptionValueBinding
) : RecyclerView.ViewHolder(binding.root)
