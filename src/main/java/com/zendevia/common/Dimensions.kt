package com.zendevia.common

import android.content.Context
import android.util.TypedValue
import kotlin.math.roundToInt

/**
 * Converts this many dp to whole pixels for the context's display.
 */
fun Float.dpToPx(context: Context): Int =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this, context.resources.displayMetrics).roundToInt()

/**
 * Same as [Float.dpToPx], with the dp value as the first argument.
 */
@JvmName("dpToPxOf")
fun dpToPx(dp: Float, context: Context): Int = dp.dpToPx(context)
