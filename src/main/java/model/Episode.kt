package model

/**
 * One podcast episode of a topic. episodeId identifies the episode in the topic's list; mediaId is
 * the id the media session plays it under. The other fields are read from the episode's article
 * row; position is the episode's index in its topic's list and publishedAt is in epoch
 * milliseconds.
 */
data class Episode(
    val episodeId: String,
    val mediaId: String,
    val topicKey: String = "",
    val position: Int = 0,
    val title: String = "",
    val headline: String = "",
    val leadText: String? = null,
    val tag: String = "",
    val flag: String = "",
    val author: String = "",
    val imageUrl: String = "",
    val audioUrl: String = "",
    val publishedAt: Long = 0L
)
