/*
 * Checks PodcastMapper.Default in two cases: an article whose title, authors, images, audio URL
 * and lead text are blank or missing, and a filled one. It traces the article into an episode,
 * then into a list item and media metadata. It pins down which fallback each field uses.
 */
package podcastdata

import android.support.v4.media.MediaMetadataCompat
import app.util.TimestampFormatter
import artwork.ArtworkUrlResolver
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.Author
import com.jaltevio.domain.model.Tag
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import podcast.list.item.PodcastListItem

/** The app's EpisodeMapper: what an episode shows and plays when its article lacks a field. */
@RunWith(RobolectricTestRunner::class)
class PodcastMapperTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * Built on the Robolectric application, so fallbacks that read resources, such as the app
     * label and the screen width, come from the test app.
     */
    private val mapper = PodcastMapper.Default(app, ArtworkUrlResolver(app), TimestampFormatter())

    /**
     * Only six fields vary between articles. The fixed "Harbour hour" is what a blank title and a
     * missing lead text fall back to. The fixed "{width}" URL is the image used when both images
     * are null.
     */
    private fun article(title: String?, authors: List<Author>, large: String?, small: String?, url: String?, leadText: String?) = ArticleUi(
        "1", "301", "301", null, large, small, "//img.example.invalid/{width}/t.jpg", 0L, 0L, authors,
        "Harbour hour", leadText, "podcast", "", title, url, "", "", "home_podcast", listOf(Tag(3, "Boats")), "Boats",
        false, false, false, null, null, null, null, null, null, null
    )

    @Test
    fun missingFieldsFallBack() {
        // One author has a blank name and one a null name, so neither should reach the author
        // text.
        val blanks = listOf(Author("1", " ", null, null, null, false), Author("2", null, null, null, null, false))
        // Position 2 is mapped to track number 3 (position + 1), as checked below.
        val bare = mapper.toEpisode(article(" ", blanks, null, null, null, null), 2)
        assertEquals("Harbour hour", bare.title)
        assertEquals("", bare.author)
        assertEquals("", bare.audioUrl)
        // The episode keeps the width template unresolved; only the list item fills it in.
        assertEquals("//img.example.invalid/{width}/t.jpg", bare.imageUrl)

        val item = mapper.toListItem(bare, 0) as PodcastListItem.PodcastItem
        assertEquals("", item.timestamp)
        assertEquals("", item.flag) // no flag type: no badge (not the article id)
        // The list item replaces {width} with the display width in pixels and puts https: before
        // the scheme-relative "//".
        assertEquals("https://img.example.invalid/${app.resources.displayMetrics.widthPixels}/t.jpg", item.imageUrl)

        val metadata = mapper.toMediaMetadata(bare)
        // With no usable author name, the artist falls back to the app's label.
        assertEquals(app.applicationInfo.loadLabel(app.packageManager).toString(), metadata.getString(MediaMetadataCompat.METADATA_KEY_ARTIST))
        assertEquals("Harbour hour", metadata.getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION))
        assertEquals(3L, metadata.getLong(MediaMetadataCompat.METADATA_KEY_TRACK_NUMBER))

        // The empty-named author is dropped; the rest are joined with ", " in order.
        val authors = listOf(Author("1", "Ed", null, null, null, false), Author("2", "", null, null, null, false), Author("3", "Jo", null, null, null, false))
        val full = mapper.toEpisode(article("Tide times", authors, null, "http://img.example.invalid/s.jpg", "http://a.example.invalid/1.mp3", "Noon"), 0)
        assertEquals("Tide times", full.title)
        assertEquals("Ed, Jo", full.author)
        // The small image is used when the large one is null.
        assertEquals("http://img.example.invalid/s.jpg", full.imageUrl)
        assertEquals("Ed, Jo", mapper.toMediaMetadata(full).getString(MediaMetadataCompat.METADATA_KEY_ARTIST))
        assertEquals("http://a.example.invalid/1.mp3", mapper.toMediaMetadata(full).getString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI))
    }
}
