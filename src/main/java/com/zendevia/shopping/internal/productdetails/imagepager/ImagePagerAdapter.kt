/*
 * RecyclerView adapter for the image pager: each position in items maps to one ImageItem, and each
 * holder it creates gets a reference back to the adapter so it can reach the shared imageLoader
 * when rendering. Callers fill items directly and must notify the adapter themselves, since
 * nothing here does.
 */
package com.zendevia.shopping.internal.productdetails.imagepager

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zendevia.imageloading.ImageLoader
import com.zendevia.shopping.databinding.FwShoppingImagePagerItemBinding

internal class ImagePagerAdapter(
    val imageLoader: ImageLoader
) : RecyclerView.Adapter<ImagePagerViewHolder>() {

    val items = arrayListOf<ImageItem>()

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImagePagerViewHolder {
        return ImagePagerViewHolder(
            adapter = this,
            binding = FwShoppingImagePagerItemBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )
    }

    override fun onBindViewHolder(holder: ImagePagerViewHolder, position: Int) {
        holder.render(items[position])
    }
}
