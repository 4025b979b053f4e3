package com.zendevia.analyticsevents

import com.zendevia.common.feed.FeedElement

/**
 * Describes the video, and where it is shown, for the host's listeners.
 */
data class VideoInfo(
    val id: String,
    val caption: String,
    val embedInstanceId: String,
    val feedType: String,
    val channelId: String?,
    val playlistId: String?,
)

fun FeedElement.toVideoInfo(
    embedInstanceId: String,
    feedType: String,
    channelId: String?,
    playlistId: String?,
): VideoInfo = VideoInfo(id, caption, embedInstanceId, feedType, channelId, playlistId)
