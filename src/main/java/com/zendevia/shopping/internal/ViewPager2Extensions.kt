package com.zendevia.shopping.internal

import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

/**
 * Safely clear the adapter from this [ViewPager2] during teardown.
 *
 * Clearing the adapter can throw depending on timing:
 * - `IllegalArgumentException`: RecyclerView/ViewPager2 state mismatch during detach/cleanup.
 * - `IllegalStateException`: FragmentManager is busy.
 *
 * Stops any in-progress scroll, then clears the adapter via [tryCleanupAdapter].
 * Only these two exceptions are caught; on [IllegalStateException] the cleanup is
 * retried once on the next main thread message.
 */
internal fun ViewPager2.safeCleanupAdapter() {
    // Remove the item animator and stop any in-progress scroll before clearing the adapter.
    val recyclerView: RecyclerView? = this.getChildAt(0) as? RecyclerView
    // If child 0 is not a RecyclerView, these steps are skipped but the adapter is still cleared.
    if (recyclerView != null) {
        recyclerView.itemAnimator = null
        recyclerView.stopScroll()
    }
    // Captured now so a deferred retry can tell whether the adapter was replaced meanwhile.
    val adapter = this.adapter
    tryCleanupAdapter(this, adapter, deferOnFragmentManagerBusy = true)
}

private fun tryCleanupAdapter(
    viewPager: ViewPager2,
    currentAdapter: RecyclerView.Adapter<*>?,
    deferOnFragmentManagerBusy: Boolean,
) {
    // Skip if the adapter has been replaced since the cleanup was requested
    if (viewPager.adapter != currentAdapter) return

    try {
        viewPager.adapter = null
    } catch (e: IllegalArgumentException) {
        // RecyclerView/ViewPager2 state mismatch during detach/cleanup
        Log.w("ViewPager2Ext", "Caught during adapter cleanup", e)
    } catch (e: IllegalStateException) {
        // FragmentManager can still be busy during lifecycle transitions
        Log.w("ViewPager2Ext", "FM busy during adapter cleanup", e)
        // The retry passes false, so there is at most one retry; a second failure is only logged.
        if (deferOnFragmentManagerBusy) {
            Handler(Looper.getMainLooper()).post {
                tryCleanupAdapter(viewPager, currentAdapter, deferOnFragmentManagerBusy = false)
            }
        }
    }
}
