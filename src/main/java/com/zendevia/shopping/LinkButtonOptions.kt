package com.zendevia.shopping

/**
 * Only visibility is configurable; the link button is shown unless disabled.
 */
data class LinkButtonOptions(
    /**
     * [default = true] visibility of the link button
     */
    val isVisible: Boolean = true,
)
