package playback

/** What an ad player plays: the media [url] and its [mimeType], at the starting [volume] (0 to 1). */
data class PlayerConfig(val url: String, val mimeType: String, val volume: Float)
