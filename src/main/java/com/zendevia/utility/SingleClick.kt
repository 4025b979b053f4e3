package com.zendevia.utility

import android.os.SystemClock
import android.view.View

/**
 * Taps closer together than this are taken as one.
 */
private const val SINGLE_CLICK_INTERVAL_MS = 500L

/**
 * Sets a click listener that runs [action] with the clicked view, ignoring any tap that comes
 * within [SINGLE_CLICK_INTERVAL_MS] of the last one that ran.
 */
fun View.setOnSingleClick(action: (View) -> Unit) {
    var lastClickAt: Long? = null
    setOnClickListener { view ->
        val now = SystemClock.elapsedRealtime()
        val last = lastClickAt
        if (last == null || now - last >= SINGLE_CLICK_INTERVAL_MS) {
            lastClickAt = now
            action(view)
        }
    }
}
