/*
 * Checks that PlaybackErrorFormatter returns the podcast_player_error string for error states both
 * with and without a session error code and message.
 */
package app.player

import android.support.v4.media.session.PlaybackStateCompat
import com.jaltevio.ayrshirelive.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A failed playback shows the user the player's own message, whatever the session reported. */
@RunWith(RobolectricTestRunner::class)
class PlaybackErrorFormatterTest {

    @Test
    fun everyErrorShowsThePlayerMessage() {
        val resources = RuntimeEnvironment.getApplication().resources
        val formatter = PlaybackErrorFormatter(resources)
        // Puts the builder in STATE_ERROR at position 0 and speed 0 before building, so the cases
        // differ only in the error details they carry.
        fun error(builder: PlaybackStateCompat.Builder) =
            formatter.getErrorMessage(builder.setState(PlaybackStateCompat.STATE_ERROR, 0L, 0f).build())

        val expected = resources.getString(R.string.podcast_player_error)
        assertEquals(expected, error(PlaybackStateCompat.Builder().setErrorMessage(PlaybackStateCompat.ERROR_CODE_UNKNOWN_ERROR, "Unknown podcast 7")))
        // With no error code or message set, the same string comes back.
        assertEquals(expected, error(PlaybackStateCompat.Builder()))
    }
}
