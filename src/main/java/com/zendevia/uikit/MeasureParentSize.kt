package com.zendevia.uikit

import android.view.View
import androidx.core.view.doOnNextLayout

/**
 * Calls [action] with the parent's size: now when the parent is already laid out, else after
 * this view's next layout, which follows the parent's.
 */
fun View.measureParentSizeAndExecute(action: (parentWidth: Int, parentHeight: Int) -> Unit) {
    val parentView = parent as? View
    if (parentView != null && parentView.isLaidOut && !parentView.isLayoutRequested) {
        action(parentView.width, parentView.height)
    } else {
        doOnNextLayout { view ->
            (view.parent as? View)?.let { action(it.width, it.height) }
        }
    }
}
