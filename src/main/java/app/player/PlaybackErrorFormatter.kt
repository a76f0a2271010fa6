/*
 * Turns a playback state's error into the player's single generic error string, logging the code
 * and message at debug level.
 */
package app.player

import android.content.res.Resources
import android.support.v4.media.session.PlaybackStateCompat
import logging.Logger
import podcast.config.R

class PlaybackErrorFormatter(private val resources: Resources) {
    fun getErrorMessage(state: PlaybackStateCompat): String {
        val errorCode = state.errorCode
        val errorMessage = state.errorMessage
        return formatError(errorCode, errorMessage)
    }

    private fun formatError(errorCode: Int, errorMessage: CharSequence?): String {
        Logger.debug("Error: %s, %s", errorCode, errorMessage)

        // The code and message affect only the log line; every error maps to this same resource
        // string.
        return resources.getString(R.string.podcast_player_error)
    }
}
