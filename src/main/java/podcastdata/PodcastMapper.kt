package podcastdata

import android.content.Context
import android.support.v4.media.MediaMetadataCompat
import app.util.TimestampFormatter
import artwork.ArtworkUrlResolver
import com.jaltevio.domain.model.ArticleUi
import java.util.Locale
import model.Episode
import podcast.list.EpisodeMapper
import podcast.list.item.PodcastListItem

/**
 * Turns podcast article rows into episodes, and episodes into list rows and media-session
 * metadata. The mapper keeps the metadata of every episode it has built, which is the catalogue
 * the podcasts service plays from.
 */
interface PodcastMapper : EpisodeMapper {

    /** The episode of a podcast article, at [position] in its topic's list. */
    fun toEpisode(article: ArticleUi, position: Int): Episode

    /**
     * Where the catalogue is read from: called (off the main thread) each time [tracks] is asked,
     * it builds the episodes of every stored podcast through this mapper.
     */
    var catalogueSource: (() -> Unit)?

    /**
     * The metadata of every episode built so far, one per media id, in the order first built;
     * the [catalogueSource] is read first.
     */
    fun tracks(): List<MediaMetadataCompat>

    class Default(
        context: Context,
        private val artworkUrlResolver: ArtworkUrlResolver,
        private val timestampFormatter: TimestampFormatter
    ) : PodcastMapper {

        private val appContext: Context = context.applicationContext

        private val catalogue = LinkedHashMap<String, MediaMetadataCompat>()

        @Volatile
        override var catalogueSource: (() -> Unit)? = null

        override fun toEpisode(article: ArticleUi, position: Int): Episode {
            val episode = Episode(
                episodeId = article.articleId,
                mediaId = article.articleId,
                topicKey = article.topicKey,
                position = position,
                title = article.title?.takeIf { it.isNotBlank() } ?: article.headline,
                headline = article.headline,
                leadText = article.leadText,
                tag = article.itemTag.firstOrNull()?.name.orEmpty(),
                // The article's flag type, upper-cased as the teaser cards' flag shows it.
                flag = article.articleFonts.uppercase(Locale.ROOT),
                author = article.authors.mapNotNull { it.name?.takeIf { name -> name.isNotBlank() } }.joinToString(", "),
                imageUrl = article.largeImageUrl ?: article.smallImageUrl ?: article.imageTemplateUrl ?: "",
                audioUrl = article.onlineUrl.orEmpty(),
                publishedAt = article.createdAt
            )
            val metadata = toMediaMetadata(episode)
            synchronized(catalogue) { catalogue[episode.mediaId] = metadata }
            return episode
        }

        override fun tracks(): List<MediaMetadataCompat> {
            catalogueSource?.invoke()
            return synchronized(catalogue) { catalogue.values.toList() }
        }

        override fun toListItem(episode: Episode, mediaStatus: Int): PodcastListItem =
            PodcastListItem.PodcastItem(
                headline = episode.headline,
                leadText = episode.leadText,
                tag = episode.tag,
                imageUrl = artworkUrlResolver.resolve(episode.imageUrl),
                flag = episode.flag,
                // The article rows carry no running time; the player reads it from the stream.
                duration = "",
                timestamp = displayDate(episode.publishedAt),
                playState = mediaStatus,
                mediaId = episode.mediaId,
                position = episode.position,
                title = episode.title
            )

        override fun toMediaMetadata(episode: Episode): MediaMetadataCompat {
            val artwork = artworkUrlResolver.resolve(episode.imageUrl)
            val artist = episode.author.ifEmpty { appContext.applicationInfo.loadLabel(appContext.packageManager).toString() }
            return MediaMetadataCompat.Builder()
                .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, episode.mediaId)
                .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, episode.audioUrl)
                .putString(MediaMetadataCompat.METADATA_KEY_TITLE, episode.title)
                .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, episode.title)
                .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, artist)
                .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, artist)
                .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION, episode.leadText ?: episode.headline)
                .putString(MediaMetadataCompat.METADATA_KEY_ALBUM, episode.tag)
                .putString(MediaMetadataCompat.METADATA_KEY_DATE, displayDate(episode.publishedAt))
                // The full player reads the publication time (ms) under this key.
                .putLong("__TIMESTAMP__", episode.publishedAt)
                .putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, artwork)
                .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, artwork)
                .putLong(MediaMetadataCompat.METADATA_KEY_TRACK_NUMBER, episode.position.toLong() + 1)
                .build()
        }

        private fun displayDate(publishedAt: Long): String =
            if (publishedAt <= 0L) "" else timestampFormatter.toDisplayDate(timestampFormatter.formatTimestamp(publishedAt))
    }
}
