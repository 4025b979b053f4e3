package com.zendevia.datatracking

/**
 * The video a tracking event happened on.
 */
data class Playable(
    val id: String,
    val caption: String,
)
