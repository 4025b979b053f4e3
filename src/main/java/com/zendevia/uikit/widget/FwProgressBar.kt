package com.zendevia.uikit.widget

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.widget.ProgressBar
import androidx.annotation.ColorInt

/**
 * Indeterminate spinner whose colour is set from code.
 */
class FwProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.progressBarStyle,
) : ProgressBar(context, attrs, defStyleAttr) {

    /**
     * Tints the indeterminate drawable with [color].
     */
    fun setIndeterminateProgressColor(@ColorInt color: Int) {
        indeterminateTintList = ColorStateList.valueOf(color)
    }
}
