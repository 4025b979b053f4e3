package com.zendevia.shopping.view

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Puts [spacePx] pixels after every item of a horizontal list, so neighbouring items stay [spacePx]
 * apart and items that fill the list are all measured alike.
 */
internal class HorizontalSpaceItemDecoration(private val spacePx: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.right = spacePx
    }
}
