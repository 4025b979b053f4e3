/*
 * Converts a feed element into a tracking Playable, taking its id and caption.
 */
package com.zendevia.uikit

import com.zendevia.common.feed.FeedElement
import com.zendevia.datatracking.Playable

fun FeedElement.toPlayable(): Playable = Playable(id, caption)
