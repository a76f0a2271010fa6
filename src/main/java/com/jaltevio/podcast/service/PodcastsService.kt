/*
 * Runs a podcast media browser service: onCreate builds a MusicProvider from the current
 * PodcastsManager config, an ExoPlayer set up for speech, and a media session whose token it
 * publishes. Session callbacks resolve media ids to metadata through the provider and hand them to
 * playTrack, which loads the player. Player events and most callbacks then rebuild the session's
 * playback state. currentMediaId and playbackError are the shared state: the first selects the
 * track and its index in playableTracks, the second turns the reported state into STATE_ERROR. An
 * ACTION_REFRESH broadcast forces the catalogue to be read again.
 */
package com.jaltevio.podcast.service

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.media.MediaBrowserServiceCompat
import androidx.media.session.MediaButtonReceiver
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.audio.AudioAttributes
import logging.Logger
import media.MusicProvider
import podcast.config.PodcastsManager

/**
 * Serves the podcast catalogue of the configured MusicSource under the root id "__ROOT__" and
 * plays its episodes with ExoPlayer through a media session. Clients bind with MediaBrowserCompat
 * and drive playback through the session's transport controls.
 */
class PodcastsService : MediaBrowserServiceCompat() {

    /**
     * These three are set in onCreate before the session callback and the receiver are registered,
     * so both can use them.
     */
    private lateinit var session: MediaSessionCompat
    private lateinit var player: ExoPlayer
    private lateinit var musicProvider: MusicProvider

    /** The media id of the episode loaded into the player, null before the first one. */
    private var currentMediaId: String? = null

    /** Set while the player failed on the current episode, cleared when playback starts again. */
    private var playbackError: PlaybackException? = null

    override fun onCreate() {
        super.onCreate()
        val config = PodcastsManager.getCurrentConfig()
        musicProvider = MusicProvider(
            config.podcastsProviderSource,
            config.schedulerProvider.getCompletableTransformer()
        )

        player = ExoPlayer.Builder(this).build()
        // The second argument, true, makes the player handle audio focus itself, pausing when
        // another app takes it.
        player.setAudioAttributes(
            AudioAttributes.Builder()
                .setUsage(C.USAGE_MEDIA)
                .setContentType(C.AUDIO_CONTENT_TYPE_SPEECH)
                .build(),
            true
        )
        player.addListener(playerListener)

        session = MediaSessionCompat(this, TAG)
        session.setCallback(sessionCallback)
        val sessionIntent = Intent(this, config.sessionActivity)
        session.setSessionActivity(
            PendingIntent.getActivity(this, 0, sessionIntent, pendingIntentFlags())
        )
        // Publishing the token lets bound MediaBrowserCompat clients connect to the session.
        sessionToken = session.sessionToken
        // Reports an initial STATE_NONE, since currentMediaId is still null.
        updatePlaybackState()

        // Android 13 added the exported flag for runtime receivers; RECEIVER_NOT_EXPORTED limits
        // this one to broadcasts from this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(refreshReceiver, IntentFilter(ACTION_REFRESH), Context.RECEIVER_NOT_EXPORTED)
        } else {
            registerReceiver(refreshReceiver, IntentFilter(ACTION_REFRESH))
        }
    }

    /** The podcast list asks for this when its topic was updated: the catalogue is read again. */
    private val refreshReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Nobody waits for this result, so the callback is null; force = true asks for a new
            // read even when the catalogue is already loaded.
            musicProvider.retrieveMediaAsync(null, force = true)
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Media buttons reach the session through MediaButtonReceiver.
        MediaButtonReceiver.handleIntent(session, intent)
        // If the process is killed, the system does not restart the service with a null intent.
        return START_NOT_STICKY
    }

    /**
     * The receiver is dropped first and the listener is removed before release, so no late event
     * rebuilds state on a released player or session.
     */
    override fun onDestroy() {
        unregisterReceiver(refreshReceiver)
        player.removeListener(playerListener)
        player.release()
        session.isActive = false
        session.release()
        super.onDestroy()
    }

    /**
     * Returns the same root with no extras for every client.
     */
    override fun onGetRoot(clientPackageName: String, clientUid: Int, rootHints: Bundle?): BrowserRoot =
        BrowserRoot(MEDIA_ROOT_ID, null)

    /**
     * Answers at once when the catalogue is loaded; otherwise the answer waits for the load.
     */
    override fun onLoadChildren(parentId: String, result: Result<MutableList<MediaBrowserCompat.MediaItem>>) {
        if (musicProvider.isInitialized) {
            result.sendResult(musicProvider.getMediaItems(parentId).toMutableList())
            return
        }
        // detach() must come before returning, so that sendResult can be called later from the
        // provider's callback; a failed load sends an empty list rather than leaving the client
        // waiting.
        result.detach()
        musicProvider.retrieveMediaAsync(object : MusicProvider.Callback {
            override fun onResult(success: Boolean) {
                val items = if (success) musicProvider.getMediaItems(parentId) else emptyList()
                result.sendResult(items.toMutableList())
            }
        })
    }

    private val sessionCallback = object : MediaSessionCompat.Callback() {

        override fun onPlay() {
            val mediaId = currentMediaId
            // With nothing loaded, play goes through playTrack with the first playable track; an
            // empty catalogue makes play do nothing.
            if (mediaId == null) {
                // Nothing loaded yet: start the first episode of the catalogue.
                musicProvider.playableTracks.firstOrNull()?.let { playTrack(it) }
                return
            }
            // A stopped player is prepared again; a finished episode starts over.
            playbackError = null
            // For example, after onStop the player is IDLE and is prepared again; after an episode
            // ends (ENDED) it seeks to 0; in READY or BUFFERING it just plays.
            when (player.playbackState) {
                Player.STATE_IDLE -> player.prepare()
                Player.STATE_ENDED -> player.seekTo(0)
            }
            startService()
            session.isActive = true
            player.play()
        }

        override fun onPause() {
            player.pause()
        }

        override fun onStop() {
            player.stop()
            session.isActive = false
            updatePlaybackState()
            // stopSelf ends the started state only; the service lives on while clients stay bound.
            stopSelf()
        }

        override fun onSeekTo(pos: Long) {
            // A negative position is clamped, so -500 seeks to the start.
            player.seekTo(pos.coerceAtLeast(0L))
            updatePlaybackState()
        }

        override fun onPlayFromMediaId(mediaId: String?, extras: Bundle?) {
            // A null mediaId is ignored.
            mediaId ?: return
            val metadata = musicProvider.getMetadata(mediaId)
            if (metadata == null) {
                // The catalogue may have been read before the episode was stored: read it again.
                musicProvider.retrieveMediaAsync(object : MusicProvider.Callback {
                    override fun onResult(success: Boolean) {
                        val loaded = musicProvider.getMetadata(mediaId)
                        // The success flag is not read; only whether the id now resolves decides,
                        // and a miss leaves the session in STATE_ERROR.
                        if (loaded != null) playTrack(loaded) else reportUnknownMedia(mediaId)
                    }
                }, force = true)
                return
            }
            playTrack(metadata)
        }

        override fun onSkipToNext() {
            // currentIndex is -1 when nothing is loaded, so next plays index 0, the first track;
            // past the last track trackAt gives null and nothing happens.
            trackAt(currentIndex() + 1)?.let { playTrack(it) }
        }

        override fun onSkipToPrevious() {
            // With nothing loaded the index is -2, and at the first track it is -1; getOrNull
            // gives null for both, so nothing happens.
            trackAt(currentIndex() - 1)?.let { playTrack(it) }
        }
    }

    private val playerListener = object : Player.Listener {

        // The duration is first known at READY, so it is filled in then.
        override fun onPlaybackStateChanged(playbackState: Int) {
            if (playbackState == Player.STATE_READY) {
                updateDuration()
            }
            updatePlaybackState()
        }

        override fun onIsPlayingChanged(isPlaying: Boolean) {
            updatePlaybackState()
        }

        override fun onPlayerError(error: PlaybackException) {
            Logger.error(error, "podcast playback failed")
            // Kept until playTrack or onPlay clears it; until then every updatePlaybackState
            // reports STATE_ERROR.
            playbackError = error
            updatePlaybackState()
        }
    }

    private fun playTrack(metadata: MediaMetadataCompat) {
        // A track without a media id is dropped without any state change.
        val mediaId = metadata.description.mediaId ?: return
        // The URI comes from METADATA_KEY_MEDIA_URI, falling back to the description; with
        // neither, the session reports an unknown podcast.
        val uri = metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI)
            ?: metadata.description.mediaUri?.toString()
        if (uri.isNullOrEmpty()) {
            reportUnknownMedia(mediaId)
            return
        }
        // Set before the player events fire, so sessionState and currentIndex already see the new
        // track.
        currentMediaId = mediaId
        playbackError = null
        session.setMetadata(metadata)
        player.setMediaItem(MediaItem.fromUri(uri))
        player.prepare()
        startService()
        session.isActive = true
        player.play()
        updatePlaybackState()
    }

    /**
     * Keeps the service running while a client plays, after the client unbinds.
     */
    private fun startService() {
        startService(Intent(this, PodcastsService::class.java))
    }

    private fun reportUnknownMedia(mediaId: String) {
        Logger.warn("No playable podcast for mediaId %s", mediaId)
        // Sets the error state directly without touching playbackError, so the next player event's
        // updatePlaybackState replaces it.
        session.setPlaybackState(
            PlaybackStateCompat.Builder()
                .setActions(availableActions())
                .setState(PlaybackStateCompat.STATE_ERROR, PlaybackStateCompat.PLAYBACK_POSITION_UNKNOWN, 0f)
                .setErrorMessage(PlaybackStateCompat.ERROR_CODE_UNKNOWN_ERROR, "Unknown podcast $mediaId")
                .build()
        )
    }

    /**
     * The duration is known once the player is ready; it is added to the session metadata when
     * the episode's metadata had none.
     */
    private fun updateDuration() {
        // Returns when nothing is loaded, the duration is still C.TIME_UNSET, the provider lacks
        // the track, or the metadata already has a positive duration; getLong gives 0 for a
        // missing key, so a missing duration counts as none.
        val mediaId = currentMediaId ?: return
        val duration = player.duration
        if (duration == C.TIME_UNSET) return
        val metadata = musicProvider.getMetadata(mediaId) ?: return
        if (metadata.getLong(MediaMetadataCompat.METADATA_KEY_DURATION) > 0L) return
        session.setMetadata(
            MediaMetadataCompat.Builder(metadata)
                .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, duration)
                .build()
        )
    }

    /**
     * An error overrides the player's state. Otherwise speed is 1 only while playing: a paused
     * track at 42000 ms reports STATE_PAUSED, 42000 and speed 0.
     */
    private fun updatePlaybackState() {
        val error = playbackError
        val builder = PlaybackStateCompat.Builder().setActions(availableActions())
        if (error != null) {
            builder.setErrorMessage(PlaybackStateCompat.ERROR_CODE_UNKNOWN_ERROR, error.message ?: error.errorCodeName)
            builder.setState(PlaybackStateCompat.STATE_ERROR, player.currentPosition, 0f)
        } else {
            val state = sessionState()
            val speed = if (state == PlaybackStateCompat.STATE_PLAYING) 1f else 0f
            builder.setState(state, player.currentPosition, speed)
        }
        session.setPlaybackState(builder.build())
    }

    /**
     * Order matters: no track gives NONE before anything else; isPlaying is checked before
     * buffering; buffering with playWhenReady false counts as PAUSED; IDLE and ENDED fall through
     * to STOPPED.
     */
    private fun sessionState(): Int = when {
        currentMediaId == null -> PlaybackStateCompat.STATE_NONE
        player.isPlaying -> PlaybackStateCompat.STATE_PLAYING
        player.playbackState == Player.STATE_BUFFERING ->
            if (player.playWhenReady) PlaybackStateCompat.STATE_BUFFERING else PlaybackStateCompat.STATE_PAUSED
        player.playbackState == Player.STATE_READY -> PlaybackStateCompat.STATE_PAUSED
        else -> PlaybackStateCompat.STATE_STOPPED
    }

    /**
     * The basic actions are always offered. Next needs a following track, and previous needs index
     * 1 or more: with 3 tracks at index 2, previous but not next; at index -1, neither.
     */
    private fun availableActions(): Long {
        var actions = PlaybackStateCompat.ACTION_PLAY or
            PlaybackStateCompat.ACTION_PAUSE or
            PlaybackStateCompat.ACTION_PLAY_PAUSE or
            PlaybackStateCompat.ACTION_STOP or
            PlaybackStateCompat.ACTION_SEEK_TO or
            PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID
        val index = currentIndex()
        if (index >= 0 && trackAt(index + 1) != null) actions = actions or PlaybackStateCompat.ACTION_SKIP_TO_NEXT
        if (index > 0) actions = actions or PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS
        return actions
    }

    private fun currentIndex(): Int {
        val mediaId = currentMediaId ?: return -1
        // Gives -1 when nothing is loaded or the id is no longer in playableTracks, e.g. after a
        // refresh dropped it.
        return musicProvider.playableTracks.indexOfFirst { it.description.mediaId == mediaId }
    }

    /**
     * Null for any index outside the list, negatives included.
     */
    private fun trackAt(index: Int): MediaMetadataCompat? =
        musicProvider.playableTracks.getOrNull(index)

    /**
     * FLAG_IMMUTABLE only exists from API 23 (M), so older versions get FLAG_UPDATE_CURRENT alone.
     */
    private fun pendingIntentFlags(): Int =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        } else {
            PendingIntent.FLAG_UPDATE_CURRENT
        }

    companion object {
        private const val TAG = "PodcastsService"
        private const val MEDIA_ROOT_ID = "__ROOT__"
        /**
         * Senders must use exactly this action string for the refresh receiver to fire.
         */
        private const val ACTION_REFRESH = "com.jaltevio.podcasts.ACTION_REFRESH"
    }
}
