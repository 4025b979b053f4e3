/*
 * Lets a RecyclerView ask its host to expand a half-expanded bottom sheet when the user pushes
 * past the list's bottom, either by dragging or by a fling toward the end that comes to rest
 * there. A touch listener reports top and bottom overscroll and sums bottom overscroll against a
 * threshold, while a scroll listener flags such flings and checks the edge once scrolling goes
 * idle. Both paths end in tryExpandBottomSheet, which checks the provided sheet state first.
 */
package com.zendevia.shopping.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * A RecyclerView that can trigger bottom sheet expansion when the user continues to swipe up after reaching the bottom.
 *
 * Features:
 * - Detects when the user continues to swipe up at the bottom of the RecyclerView.
 * - Tracks vertical scroll deltas.
 * - Expands a linked bottom sheet only if it is currently half expanded.
 *
 * Usage:
 * - Call [setBottomSheetStateProvider] to provide the bottom sheet's state.
 * - Use [setOverScrollListener] to detect overscroll edge at top and bottom
 * - Use [setOnExpandBottomSheetListener] to trigger expansion.
 * - Call [clearListeners] when detaching to prevent memory leaks.
 */
@SuppressLint("ClickableViewAccessibility")
internal class NestedScrollableRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RecyclerView(context, attrs, defStyle) {

    private var overscrollListener: OverscrollListener? = null
    private var onExpandBottomSheetListener: (() -> Unit)? = null
    private var bottomSheetStateProvider: (() -> Int)? = null

    /**
     * Last raw Y in pixels; it is -1 until an ACTION_DOWN sets it, and resetInternalState puts it
     * back to -1.
     */
    private var lastY: Float = -1f
    private var accumulatedOverscrollY: Float = 0f
    private var wasFlingingToBottom: Boolean = false

    init {
        isNestedScrollingEnabled = true
    }

    private val scrollListener = object : OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // dy > 0 means content moved toward the end, and scrollState is this view's own state,
            // so only a settling fling sets the flag, not a drag.
            if (dy > 0 && scrollState == SCROLL_STATE_SETTLING) {
                wasFlingingToBottom = true
            }
        }

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            when (newState) {
                SCROLL_STATE_IDLE -> {
                    // Only a fling that came to rest where no further downward scroll is possible
                    // counts as reaching the bottom.
                    if (wasFlingingToBottom && !canScrollVertically(DIRECTION_DOWN)) {
                        tryExpandBottomSheet()
                    }
                }

                SCROLL_STATE_DRAGGING -> {}

                // A settling fling keeps its flag until the list goes idle
                else -> return
            }
            // Going idle and starting a new drag both clear the flag, so a drag that begins
            // mid-fling cancels the pending check.
            wasFlingingToBottom = false
        }
    }

    private val touchListener = View.OnTouchListener { v, event ->
        when (event?.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastY = event.rawY
                accumulatedOverscrollY = 0f
            }

            MotionEvent.ACTION_MOVE -> handleTouchMove(event.rawY)

            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> {
                accumulatedOverscrollY = 0f
            }
        }
        // Returning false leaves the event unconsumed, so RecyclerView still scrolls normally.
        return@OnTouchListener false
    }

    private fun handleTouchMove(currentY: Float) {
        val dy = currentY - lastY
        // Raw Y grows downward, so a finger moving down (dy > 0) pulls the list toward its top.
        val scrollUp = dy > 0
        val scrollDown = dy < 0
        val canScrollUpFurther = canScrollVertically(DIRECTION_UP)
        val canScrollDownFurther = canScrollVertically(DIRECTION_DOWN)

        lastY = currentY

        val isAtTopEdge = scrollUp && !canScrollUpFurther
        val isAtBottomEdge = scrollDown && !canScrollDownFurther

        if (isAtTopEdge) {
            overscrollListener?.onTopOverscroll()
        }

        if (isAtBottomEdge) {
            overscrollListener?.onBottomOverscroll()

            val effectiveDy = -dy
            accumulatedOverscrollY += effectiveDy

            // For example, moves of dy -12, -10 and -11 add up to 12, 22 and 33; since 33 > 30,
            // expansion is tried and the sum restarts.
            if (accumulatedOverscrollY > EXPAND_TRIGGER_THRESHOLD) {
                tryExpandBottomSheet()
                accumulatedOverscrollY = 0f
            }
        } else {
            // Any move off the bottom edge, including a reverse move, discards the partial sum.
            accumulatedOverscrollY = 0f
        }
    }

    private fun tryExpandBottomSheet() {
        // Without a provider nothing happens, and the listener fires only when the sheet reports
        // STATE_HALF_EXPANDED.
        val state = bottomSheetStateProvider?.invoke() ?: return
        if (state == BottomSheetBehavior.STATE_HALF_EXPANDED) {
            onExpandBottomSheetListener?.invoke()
        }
    }

    private fun resetInternalState() {
        lastY = -1f
        accumulatedOverscrollY = 0f
        wasFlingingToBottom = false
    }

    fun setBottomSheetStateProvider(provider: () -> Int) {
        bottomSheetStateProvider = provider
    }

    fun setOverScrollListener(listener: OverscrollListener) {
        overscrollListener = listener
    }

    fun removeOverScrollListener() {
        overscrollListener = null
    }

    fun setOnExpandBottomSheetListener(listener: () -> Unit) {
        onExpandBottomSheetListener = listener
    }

    fun resetState() {
        resetInternalState()
        // The jump to the first item is queued with post and runs later on the UI thread, not
        // inside this call.
        post { scrollToPosition(0) }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registering on attach and unregistering on detach keeps a single scroll listener per
        // attachment.
        setOnTouchListener(touchListener)
        addOnScrollListener(scrollListener)
    }

    override fun onDetachedFromWindow() {
        setOnTouchListener(null)
        removeOnScrollListener(scrollListener)
        super.onDetachedFromWindow()
    }

    /**
     * Drops the host's callbacks, which detaching alone leaves in place.
     */
    fun clearListeners() {
        overscrollListener = null
        onExpandBottomSheetListener = null
        bottomSheetStateProvider = null
    }

    internal interface OverscrollListener {
        fun onTopOverscroll()
        fun onBottomOverscroll()
    }

    private companion object {
        const val DIRECTION_UP = -1
        const val DIRECTION_DOWN = 1
        const val EXPAND_TRIGGER_THRESHOLD = 30f
    }
}
