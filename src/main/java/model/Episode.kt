package model

/**
 * One podcast episode of a topic. episodeId identifies the episode in the topic's list; mediaId is
 * the id the media session plays it under.
 */
data class Episode(
    val episodeId: String,
    val mediaId: String
)
