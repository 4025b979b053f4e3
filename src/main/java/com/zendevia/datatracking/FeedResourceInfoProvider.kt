package com.zendevia.datatracking

/**
 * Tells where the video player's feed comes from; provided by the player.
 */
interface FeedResourceInfoProvider {
    fun getFeedType(): String

    fun getChannelId(): String?

    fun getPlaylistId(): String?
}
