package com.zendevia.uikit.util.impressions

import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import androidx.recyclerview.widget.RecyclerView

/**
 * Reports the adapter positions of the items of a [RecyclerView] that stay at least
 * [visibilityPercentageThreshold] percent visible for at least [durationMillis]. Each position is
 * reported once until the tracker is reset by [init], [initWithOutSchedule],
 * [cancelImpressionsCheck] or [scheduleImpressionsCheckNoRepeat]. A scroll of the tracked list
 * checks again, so items scrolled into view are reported too. Used on the main thread only.
 */
class RecyclerViewItemsImpressionsTracker(
    private val visibilityPercentageThreshold: Int,
    private val durationMillis: Long,
) {

    private val handler = Handler(Looper.getMainLooper())
    private val checkRunnable = Runnable { checkImpressions() }
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // A layout pass also calls this, with no movement: only a real scroll checks.
            if (dx == 0 && dy == 0) return
            handler.removeCallbacks(checkRunnable)
            handler.post(checkRunnable)
        }
    }
    private val visibleRect = Rect()

    private var recyclerView: RecyclerView? = null
    private var callback: ((Set<Int>) -> Unit)? = null
    private var repeat = false

    /** Uptime at which each position was first seen above the threshold in its current showing. */
    private val visibleSince = mutableMapOf<Int, Long>()
    private val reportedPositions = mutableSetOf<Int>()

    /**
     * Tracks [recyclerView] and starts checking it repeatedly, reporting to
     * [positionsOnScreenCallback].
     */
    fun init(recyclerView: RecyclerView, positionsOnScreenCallback: (Set<Int>) -> Unit) {
        initWithOutSchedule(recyclerView, positionsOnScreenCallback)
        scheduleImpressionsCheck()
    }

    /**
     * Tracks [recyclerView] without checking it: checks start with [scheduleImpressionsCheck] or
     * [scheduleImpressionsCheckNoRepeat].
     */
    fun initWithOutSchedule(recyclerView: RecyclerView, callback: (Set<Int>) -> Unit) {
        cancelImpressionsCheck()
        this.recyclerView?.removeOnScrollListener(scrollListener)
        this.recyclerView = recyclerView
        this.callback = callback
        recyclerView.addOnScrollListener(scrollListener)
    }

    /**
     * Checks now and then every [CHECK_INTERVAL_MILLIS] until [cancelImpressionsCheck].
     */
    fun scheduleImpressionsCheck() {
        repeat = true
        handler.removeCallbacks(checkRunnable)
        handler.post(checkRunnable)
    }

    /**
     * Starts afresh and checks now, and again only while the visible items wait for their duration
     * to pass: the items on screen are reported again, so the caller keeps what it has sent.
     */
    fun scheduleImpressionsCheckNoRepeat() {
        cancelImpressionsCheck()
        repeat = false
        handler.post(checkRunnable)
    }

    /**
     * Stops checking and forgets what was reported, so every item can be reported again.
     */
    fun cancelImpressionsCheck() {
        handler.removeCallbacks(checkRunnable)
        visibleSince.clear()
        reportedPositions.clear()
    }

    fun destroy() {
        cancelImpressionsCheck()
        recyclerView?.removeOnScrollListener(scrollListener)
        recyclerView = null
        callback = null
    }

    private fun checkImpressions() {
        val recyclerView = recyclerView ?: return
        val now = SystemClock.uptimeMillis()
        val visiblePositions = visiblePositions(recyclerView)
        visibleSince.keys.retainAll(visiblePositions)
        visiblePositions.forEach { visibleSince.getOrPut(it) { now } }

        val newPositions = visibleSince.filter { (position, since) ->
            now - since >= durationMillis && position !in reportedPositions
        }.keys
        if (newPositions.isNotEmpty()) {
            reportedPositions.addAll(newPositions)
            callback?.invoke(newPositions.toSet())
        }

        if (repeat) {
            handler.postDelayed(checkRunnable, CHECK_INTERVAL_MILLIS)
        } else {
            // The next check is due when the earliest item still waiting has been visible long
            // enough.
            visibleSince.filterKeys { it !in reportedPositions }.values.minOrNull()?.let { since ->
                handler.postDelayed(checkRunnable, since + durationMillis - now)
            }
        }
    }

    private fun visiblePositions(recyclerView: RecyclerView): Set<Int> {
        if (!recyclerView.isShown) return emptySet()
        val positions = mutableSetOf<Int>()
        for (i in 0 until recyclerView.childCount) {
            val child = recyclerView.getChildAt(i)
            val position = recyclerView.getChildAdapterPosition(child)
            val area = child.width.toLong() * child.height
            if (position == RecyclerView.NO_POSITION || area == 0L) continue
            if (!child.getGlobalVisibleRect(visibleRect)) continue
            val visibleArea = visibleRect.width().toLong() * visibleRect.height()
            if (visibleArea * 100 >= area * visibilityPercentageThreshold) positions.add(position)
        }
        return positions
    }

    private companion object {
        const val CHECK_INTERVAL_MILLIS = 250L
    }
}
