package com.zendevia.common

import android.app.Activity
import android.content.ContextWrapper
import android.view.View

/**
 * The activity this view's context wraps, or null when there is none.
 */
fun View.getActivity(): Activity? = getActivity(this)

/**
 * The activity [view]'s context wraps, or null when there is none.
 */
@JvmName("findActivity")
fun getActivity(view: View): Activity? {
    var context = view.context
    while (context is ContextWrapper) {
        if (context is Activity) return context
        context = context.baseContext
    }
    return null
}
