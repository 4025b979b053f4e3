/*
 * Checks RecyclerViewItemsImpressionsTracker on a real 200 x 100 list of five 60 px rows, moving
 * the main looper's clock forward by hand. The tests use the first constructor argument as the
 * percentage of an item that must be visible and the second as how many milliseconds it must stay
 * visible. init starts checking at once, while initWithOutSchedule waits for an explicit check or
 * a scroll. Each report is the set of qualifying positions, collected in reports.
 */
package com.zendevia.uikit.util.impressions

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class RecyclerViewItemsImpressionsTrackerTest {

    private lateinit var recyclerView: RecyclerView
    /**
     * One entry per callback, so the number of entries is the number of reports.
     */
    private val reports = mutableListOf<Set<Int>>()

    /** A 100 px high list of 60 px items: item 0 is fully visible, item 1 two thirds. */
    @Before
    fun setUp() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        recyclerView = RecyclerView(activity).apply {
            layoutManager = LinearLayoutManager(activity)
            adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                override fun getItemCount() = 5
                override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = Unit
                override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                    object : RecyclerView.ViewHolder(View(activity).apply {
                        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 60)
                    }) {}
            }
        }
        activity.setContentView(FrameLayout(activity).apply { addView(recyclerView, 200, 100) })
        // Idling lays out the list, so the rows exist before any tracker starts.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun idleFor(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    @Test
    fun `a fully visible item is reported once after its duration and a partly visible one never`() {
        val tracker = RecyclerViewItemsImpressionsTracker(100, 1000L)
        tracker.init(recyclerView) { reports.add(it) }

        // At 900 ms the 1000 ms duration has not passed. By 1200 ms only item 0 is reported,
        // because item 1 is 40 of 60 px visible, short of 100%. Three more seconds bring no
        // repeat.
        idleFor(900)
        assertEquals(emptyList<Set<Int>>(), reports)
        idleFor(300)
        assertEquals(listOf(setOf(0)), reports)
        idleFor(3000)
        assertEquals(listOf(setOf(0)), reports)
    }

    @Test
    fun `a check without repeat reports the items once their duration has passed`() {
        val tracker = RecyclerViewItemsImpressionsTracker(50, 1000L)
        tracker.initWithOutSchedule(recyclerView) { reports.add(it) }
        // Without a scheduled check, two seconds pass without any report.
        idleFor(2000)
        assertEquals(emptyList<Set<Int>>(), reports)

        tracker.scheduleImpressionsCheckNoRepeat()
        idleFor(1000)

        // At 50%, item 1's two thirds count as well, so one report holds both items.
        assertEquals(listOf(setOf(0, 1)), reports)
    }

    @Test
    fun `an item scrolled into view is reported once after its duration`() {
        val tracker = RecyclerViewItemsImpressionsTracker(100, 1000L)
        tracker.initWithOutSchedule(recyclerView) { reports.add(it) }

        // Scrolling by 120 px puts item 2 at 0-60 px, fully in view. Item 3 shows only 40 px, and
        // items 0 and 1 have left the view.
        recyclerView.scrollBy(0, 120)
        idleFor(900)
        assertEquals(emptyList<Set<Int>>(), reports)
        idleFor(3000)

        // No check was scheduled, so the test expects the scroll alone to start the timing, and
        // then only one report of item 2.
        assertEquals(listOf(setOf(2)), reports)
    }
}
