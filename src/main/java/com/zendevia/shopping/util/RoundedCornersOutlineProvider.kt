/*
 * Produces rounded-rectangle view outlines whose radius is a fraction of the view's shorter side
 * or a fixed pixel value, and the extensions install a provider and enable clipToOutline so
 * drawing is cut to that shape. The view's size is read on each call, so one shared instance can
 * serve many views.
 */
package com.zendevia.shopping.util

import android.graphics.Outline
import android.util.TypedValue
import android.view.View
import android.view.ViewOutlineProvider
import kotlin.math.min

internal class RoundedCornersOutlineProvider(
    private val radius: Float = 0.1f,
    private val isFixedSize: Boolean = false
) : ViewOutlineProvider() {

    override fun getOutline(view: View, outline: Outline) {
        val cornerRadius = if (isFixedSize) {
            radius
        } else {
            // Fraction of the shorter side: a 200x100 view with 0.2 gets 100 * 0.2 = 20 px.
            min(view.width, view.height) * radius
        }

        val maxAllowedRadius = if (isFixedSize) {
            // A fixed radius is capped at half the shorter side, so 48 px on a 60x80 view becomes
            // 30.
            min(cornerRadius, min(view.width, view.height) / 2f)
        } else {
            cornerRadius
        }

        outline.setRoundRect(0, 0, view.width, view.height, maxAllowedRadius)
    }

    companion object {
        val PERCENT_10 = RoundedCornersOutlineProvider(0.1f)
        val PERCENT_20 = RoundedCornersOutlineProvider(0.2f)
        val CIRCLE = RoundedCornersOutlineProvider(0.5f)
    }
}

fun View.applyRoundedCorners(cornerRadiusPercent: Float = 0.1f) {
    outlineProvider = RoundedCornersOutlineProvider(cornerRadiusPercent)
    clipToOutline = true
}

fun View.applyRoundedCorners10Percent() {
    outlineProvider = RoundedCornersOutlineProvider.PERCENT_10
    clipToOutline = true
}

fun View.applyRoundedCornersFixed(cornerRadiusDp: Float) {
    val radiusPx = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        cornerRadiusDp,
        resources.displayMetrics
    )
    outlineProvider = RoundedCornersOutlineProvider(radiusPx, isFixedSize = true)
    clipToOutline = true
}
