/*
 * Mirrors the hosting activity's media session controller in a compact player bar. When the
 * fragment starts and the activity already has a MediaControllerCompat, onMediaControllerConnected
 * copies the current metadata and playback state into the views and registers a callback that
 * keeps them updated until onStop unregisters it. The play/pause button reads the controller's
 * state and sends play or pause through its transport controls. Tapping the bar opens the
 * full-screen player with the current description. The close button asks the host activity, as a
 * MediaHost, to disconnect its media browser. The views are bound in onViewCreated, which runs
 * before onStart, so later updates can use the lateinit fields.
 */
package app.miniplayer

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import artwork.ArtworkUrlResolver
import com.jaltevio.podcast.ui.player.fullscreen.PodcastPlayerActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import logging.Logger
import podcast.config.PodcastsManager
import podcast.R
import podcast.list.MediaHost

/**
 * Mini player showing the current podcast episode with a play/pause and a close control.
 */
class PodcastMiniPlayerFragment : Fragment() {
    /**
     * Cached fallback artwork, filled on first use by getDefaultAlbumArt from the current podcast
     * config.
     */
    private var defaultAlbumArt: Drawable? = null
    /**
     * Reads placeHolderAppLogo only while the cache is null, so a config that yields null is
     * queried again on the next call.
     */
    private fun getDefaultAlbumArt(): Drawable? {
        if (defaultAlbumArt == null) {
            val config = PodcastsManager.getCurrentConfig()
            defaultAlbumArt = config.placeHolderAppLogo
        }
        return defaultAlbumArt
    }

    private lateinit var playPauseButton: ImageButton
    private lateinit var closeButton: ImageButton
    private lateinit var titleView: TextView
    private lateinit var subtitleView: TextView
    private lateinit var albumArtView: ImageView
    /**
     * Flat surface-variant color shown while Glide loads remote artwork; it is built in
     * onViewCreated.
     */
    private lateinit var placeholderDrawable: Drawable
    private var artworkUrlResolver: ArtworkUrlResolver? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.podcast_miniplayer_fragment, container, false)
    }

    override fun onStart() {
        super.onStart()
        Logger.debug("fragment.onStart")

        // The controller belongs to the activity, not to this fragment. If there is none yet,
        // nothing is shown or registered here, and onMediaControllerConnected has to be called
        // once one exists.
        if (MediaControllerCompat.getMediaController(requireActivity()) != null) {
            onMediaControllerConnected()
        }
    }

    override fun onStop() {
        super.onStop()
        Logger.debug("fragment.onStop")
        val controller = MediaControllerCompat.getMediaController(requireActivity())
        // Matches the registerCallback in onMediaControllerConnected, so session changes stop
        // reaching the views after the fragment stops.
        controller?.unregisterCallback(mediaControllerCallback)
    }

    /**
     * Binds every lateinit view field that the update and click methods below depend on.
     */
    override fun onViewCreated(rootView: View, bundle: Bundle?) {
        val activity = requireActivity()
        artworkUrlResolver = ArtworkUrlResolver(activity)
        val placeholderColor = ContextCompat.getColor(requireActivity(), R.color.colorSurfaceVariant)
        placeholderDrawable = ColorDrawable(placeholderColor)

        playPauseButton = rootView.findViewById(R.id.podcasts_mini_player_play_pause)
        playPauseButton.setOnClickListener { v: View -> onPlayPauseClicked(v) }

        closeButton = rootView.findViewById(R.id.podcasts_mini_player_close)
        closeButton.setOnClickListener { v: View -> closePlayer() }

        titleView = rootView.findViewById(R.id.podcasts_mini_player_title)
        subtitleView = rootView.findViewById(R.id.podcasts_mini_player_artist)
        albumArtView = rootView.findViewById(R.id.podcasts_mini_player_album_art)
        rootView.setOnClickListener { view: View? -> openFullScreenPlayer() }
    }

    private fun closePlayer() {
        val activity = activity
        // Casts the host to MediaHost and skips an activity that is already finishing.
        if (activity != null && !activity.isFinishing) {
            (activity as MediaHost).disconnectMediaBrowser()
        }
    }

    private fun onPlayPauseClicked(view: View) {
        val activity = activity ?: return

        val mediaController =
            MediaControllerCompat.getMediaController(activity)
        val controllerState = mediaController?.playbackState
        // A missing controller or a missing playback state counts as STATE_NONE, which leads to
        // the play branch below.
        val state = if (controllerState != null) {
            controllerState.state
        } else {
            PlaybackStateCompat.STATE_NONE
        }

        Logger.debug("Button pressed, in state %s", state)

        val id = view.id
        if (id == R.id.podcasts_mini_player_play_pause) {
            Logger.debug("Play button pressed, in state %s", state)
            // For example, STATE_PAUSED sends play() and STATE_BUFFERING sends pause(). States in
            // neither list, such as STATE_ERROR, send nothing.
            if (state == PlaybackStateCompat.STATE_NONE
                || state == PlaybackStateCompat.STATE_STOPPED
                || state == PlaybackStateCompat.STATE_PAUSED
            ) {
                startPlayback()
            } else if (state == PlaybackStateCompat.STATE_PLAYING
                || state == PlaybackStateCompat.STATE_BUFFERING
                || state == PlaybackStateCompat.STATE_CONNECTING
            ) {
                pausePlayback()
            }
        }
    }

    /**
     * Pushes the current metadata and state into the views first, then listens for changes. Each
     * call registers the callback again.
     */
    fun onMediaControllerConnected() {
        val activity = activity ?: return

        val mediaController =
            MediaControllerCompat.getMediaController(activity)
        Logger.debug("onConnected, mediaController==null? %s", mediaController == null)
        if (mediaController != null) {
            updateMetadata(mediaController.metadata)
            updatePlaybackState(mediaController.playbackState)
            mediaController.registerCallback(mediaControllerCallback)
        }
    }

    private fun updateMetadata(metadata: MediaMetadataCompat?) {
        Logger.debug("onMetadataChanged %s", metadata)

        if (activity == null) {
            Logger.warn("onMetadataChanged called when getActivity null, this should not happen if the callback was properly unregistered. Ignoring.")
            return
        }
        // Drops updates when the fragment is not attached, because the view fields and
        // Glide.with(this) need an added fragment.
        if (!isAdded) {
            return
        }

        if (metadata == null) {
            return
        }

        val description = metadata.description
        if (description == null) {
            Logger.warn("Metadata description is null =/")
            return
        }

        titleView.text = description.title
        subtitleView.text = description.subtitle
        // A null icon URI becomes an empty string, so one isEmpty check chooses between remote
        // artwork and the app-logo fallback.
        var iconUri = description.iconUri?.toString() ?: ""
        if (!TextUtils.isEmpty(iconUri)) {
            // Undoes the fallback branch's black background and fit-center scaling before the
            // remote image arrives.
            albumArtView.setImageDrawable(placeholderDrawable)
            albumArtView.background = null
            albumArtView.scaleType = ImageView.ScaleType.CENTER_CROP
            // The resolver, created in onViewCreated, turns the description's icon URI into the
            // URL that Glide loads with a cross-fade.
            iconUri = artworkUrlResolver!!.resolve(iconUri)
            Glide.with(this)
                .load(iconUri)
                .placeholder(placeholderDrawable)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(albumArtView)
        } else {
            // Without an icon URI, the app logo is shown fit-center on a black background.
            albumArtView.setImageDrawable(getDefaultAlbumArt())
            albumArtView.setBackgroundColor(Color.BLACK)
            albumArtView.scaleType = ImageView.ScaleType.FIT_CENTER
        }

    }

    private fun updatePlaybackState(state: PlaybackStateCompat?) {
        Logger.debug("onPlaybackStateChanged %s", state)
        val activity = activity
        if (activity == null) {
            Logger.warn(
                "%s: %s", TAG,
                "onPlaybackStateChanged called when getActivity null, this should not happen if the callback was properly unregistered. Ignoring."
            )
            return
        }

        if (state == null) {
            return
        }

        // Only paused and stopped show the play icon. Every other state, including none, buffering
        // and error, shows the pause icon.
        var enablePlay = false
        when (state.state) {
            PlaybackStateCompat.STATE_PAUSED, PlaybackStateCompat.STATE_STOPPED -> enablePlay = true

            // The error is logged and its message is also shown to the user as a long toast.
            PlaybackStateCompat.STATE_ERROR -> {
                Logger.warn("Error code %s, error message: %s", state.errorCode, state.errorMessage)
                Toast.makeText(activity, state.errorMessage, Toast.LENGTH_LONG).show()
            }
        }

        if (enablePlay) {
            playPauseButton.setImageResource(R.drawable.ic_mini_player_play)
        } else {
            playPauseButton.setImageResource(R.drawable.ic_mini_player_pause)
        }
    }

    private fun openFullScreenPlayer() {
        val activity = activity ?: return

        val playerIntent = Intent(activity, PodcastPlayerActivity::class.java)
        // SINGLE_TOP reuses a player activity already on top of the task instead of starting a
        // second copy.
        playerIntent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP

        val currentMedia = MediaControllerCompat.getMediaController(activity)?.metadata
        // The description extra is added only when a controller with metadata exists, so the
        // player activity may receive no extra.
        currentMedia?.let { playerIntent.putExtra("extra_media_description", it.description) }

        this.startActivity(playerIntent)
    }

    private fun pausePlayback() {
        val activity = activity ?: return

        val controllerCompat =
            MediaControllerCompat
                .getMediaController(activity)
        // Without a controller this does nothing, and the button icon changes only when the
        // session reports a new state.
        controllerCompat?.transportControls?.pause()
    }

    private fun startPlayback() {
        val activity = activity ?: return

        val controllerCompat =
            MediaControllerCompat
                .getMediaController(activity)
        controllerCompat?.transportControls?.play()
    }

    /**
     * Forwards session changes to the same update methods used on connect. It is registered in
     * onMediaControllerConnected and removed in onStop.
     */
    private val mediaControllerCallback:  MediaControllerCompat.Callback =
        object : MediaControllerCompat.Callback() {
        override fun onMetadataChanged(metadata: MediaMetadataCompat?) {
            metadata?.description?.let {
                Logger.debug(
                    "Received metadata state change to mediaId= %s  song= %s",
                    it.mediaId,
                    it.title
                )
            }
            updateMetadata(metadata)
        }

        // The state arrives non-null here and goes to updatePlaybackState, which chooses the
        // button icon and handles errors.
        override fun onPlaybackStateChanged(state: PlaybackStateCompat) {
            Logger.debug("Received playback state change to state %s", state.state)
            updatePlaybackState(state)
        }
    }

    companion object {
        private val TAG = PodcastMiniPlayerFragment::class.java.simpleName

        /**
         * Creates the fragment with no arguments, because every value it shows comes from the
         * activity's media controller.
         */
        fun newInstance(): PodcastMiniPlayerFragment {
            return PodcastMiniPlayerFragment()
        }
    }
}
