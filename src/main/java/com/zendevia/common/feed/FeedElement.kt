package com.zendevia.common.feed

/**
 * A video of a feed that the shopping views are shown with.
 */
data class FeedElement(
    val id: String,
    val caption: String = "",
)
