/*
 * Which screen to show, whether opening animates, and an optional title.
 */
package com.zendevia.shopping.internal.shared

internal data class ScreenState(
    val type: ScreenType,
    val openWithAnimation: Boolean,
    val title: String?
)
