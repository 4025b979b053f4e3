/*
 * Extends Material's bottom sheet behavior so that a press starting outside the sheet is reported
 * through onTouchOutside, and so that a flag set by another class can make the sheet claim the
 * rest of a gesture. Each down, up or cancel resets that flag. A down also stops the
 * CoordinatorLayout's own parent from intercepting touches until the gesture ends. stateCallback
 * forwards sheet state changes to the same listener.
 */
package com.zendevia.shopping.internal.bottomsheet

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * Creates new instance of [BasicBottomSheetBehavior].
 */
internal class BasicBottomSheetBehavior<V : View>(context: Context, attrs: AttributeSet) :
    BottomSheetBehavior<V>(context, attrs) {
    internal val stateCallback = BottomSheetStateCallback(this)
    /**
     * Set during a gesture when an OverscrollEvent arrives, and cleared on every down, up and
     * cancel, so it never outlasts one gesture.
     */
    var touchIntercepted = false
    var listener: com.zendevia.shopping.internal.bottomsheet.BottomSheetCallback? = null
    override fun onInterceptTouchEvent(parent: CoordinatorLayout, child: V, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            if (!parent.isPointInChildBounds(child, event.x.toInt(), event.y.toInt())) {
                listener?.onTouchOutside()
            }
            touchIntercepted = false
            // Keeps views above the CoordinatorLayout from taking over the gesture until the
            // matching up or cancel releases them.
            parent.parent.requestDisallowInterceptTouchEvent(true)
        }
        if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
            touchIntercepted = false
            parent.parent.requestDisallowInterceptTouchEvent(false)
        }
        // After an OverscrollEvent sets the flag mid-gesture, the sheet claims the rest of
        // that gesture instead of deferring to the default drag handling.
        return if (touchIntercepted) true else super.onInterceptTouchEvent(parent, child, event)
    }

    companion object {
        private var instanceCount: Int = 0
    }
}
