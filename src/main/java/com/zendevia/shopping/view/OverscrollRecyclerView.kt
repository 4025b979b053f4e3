/*
 * Reports when a drag tries to move past the top or bottom of the list. A touch listener, attached
 * with the window, compares each move's raw Y with the previous one and calls the listener if the
 * list cannot scroll further that way. It does this on every such move, with no threshold.
 */
package com.zendevia.shopping.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A lightweight RecyclerView that detects overscroll at the top or bottom of the list.
 *
 * Features:
 * - Invokes listener when the user attempts to scroll beyond top or bottom edges.
 *
 * Usage:
 * - Use [setOverScrollListener] to detect overscroll edge at top and bottom
 */
@SuppressLint("ClickableViewAccessibility")
internal class OverscrollRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RecyclerView(context, attrs, defStyle) {

    private var overscrollListener: OverscrollListener? = null
    /**
     * Raw Y of the previous event; it is -1 until the first ACTION_DOWN.
     */
    private var lastY: Float = -1f

    fun setOverScrollListener(listener: OverscrollListener) {
        overscrollListener = listener
    }

    fun removeOverScrollListener() {
        overscrollListener = null
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        setOnTouchListener(touchListener)
    }

    override fun onDetachedFromWindow() {
        setOnTouchListener(null)
        super.onDetachedFromWindow()
    }

    private val touchListener = View.OnTouchListener { _, event ->
        when (event?.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastY = event.rawY
            }

            MotionEvent.ACTION_MOVE,
            MotionEvent.ACTION_SCROLL -> {
                val currentY = event.rawY
                // Raw Y grows downward, so a rising Y means the finger pulls the list toward its
                // top.
                val scrollUp = currentY > lastY
                val scrollDown = currentY < lastY
                val canScrollUpFurther = canScrollVertically(DIRECTION_UP)
                val canScrollDownFurther = canScrollVertically(DIRECTION_DOWN)

                val isAtTopEdge = scrollUp && !canScrollUpFurther
                val isAtBottomEdge = scrollDown && !canScrollDownFurther

                if (isAtTopEdge) {
                    overscrollListener?.onTopOverscroll()
                }

                if (isAtBottomEdge) {
                    overscrollListener?.onBottomOverscroll()
                }

                // Updated after the comparison so the next move measures against this one.
                lastY = currentY
            }
        }
        // Returns false so RecyclerView still receives and handles the touch.
        false
    }

    internal interface OverscrollListener {
        fun onTopOverscroll()
        fun onBottomOverscroll()
    }

    private companion object {
        /**
         * These follow the sign convention of canScrollVertically: negative checks the top and
         * positive checks the bottom.
         */
        const val DIRECTION_UP = -1
        const val DIRECTION_DOWN = 1
    }
}
