package com.zendevia.shopping.view

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Puts [spacePx] pixels between neighbouring items of a horizontal list. The first item gets no
 * space before it, so the list's own padding alone places it.
 */
internal class HorizontalSpaceItemDecoration(private val spacePx: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.getChildAdapterPosition(view) > 0) {
            outRect.left = spacePx
        }
    }
}
