package media

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat

import io.reactivex.Completable
import io.reactivex.CompletableTransformer

import java.util.concurrent.ConcurrentHashMap

import logging.Logger
import playback.PlaybackMatcher

/**
 * A simple data provider for music tracks. The actual metadata source is delegated to a
 * [MusicSource] defined by a constructor argument of this class.
 */
internal class MusicProvider (

    private val mSource: MusicSource,
    private val completableSchedulers: CompletableTransformer

) {

    /**
     * Keeps source order and may hold repeated IDs; playableTracks hands out this list itself.
     */
    private val tracks = mutableListOf<MediaMetadataCompat>()

    // Cache for music track data, keyed by media ID:
    private val trackMap = ConcurrentHashMap<String, TrackEntry>()

    /**
     * Volatile because state is written from the scheduler's thread and read by callers on other
     * threads.
     */
    @Volatile
    var state: State = State.NON_INITIALIZED
        private set

    val isInitializing: Boolean
        get() = state == State.INITIALIZING

    val isInitialized: Boolean
        get() = state == State.INITIALIZED

    /** Returns a list of playable tracks as [MediaMetadataCompat] objects. */
    val playableTracks: List<MediaMetadataCompat>
        get() = if (state != State.INITIALIZED) emptyList() else tracks

    /** Returns a list of all tracks in randomised order. */
    val shuffledTracks: Iterable<MediaMetadataCompat>
        get() {
            if (state != State.INITIALIZED) {
                return emptyList()
            }
            // Built from trackMap, so it holds one entry per media ID and shuffling never reorders
            // tracks.
            val shuffled = ArrayList<MediaMetadataCompat>(trackMap.size)
            trackMap.values.forEach {
                shuffled.add(it.metadata)
            }
            shuffled.shuffle()
            return shuffled
        }

    /**
     * Get the list of tracks associated with the given [mediaId].
     * @param mediaId The ID of the tracks to load.
     */
    fun getMediaItems(mediaId: String): List<MediaBrowserCompat.MediaItem> {
        val result = mutableListOf<MediaBrowserCompat.MediaItem>()
        if (!PlaybackMatcher.matches(mediaId)) {
            return result
        }
        // Only the root ID lists anything: every playable track, which is empty before
        // initialisation.
        if (mediaId == "__ROOT__") {
            for (metadata in playableTracks) {
                result.add(metadata.toMediaItem())
            }
        } else {
            Logger.warn("Skipping unmatched mediaId: %s", mediaId)
        }
        return result
    }

    /**
     * Get metadata by media item ID
     * @param mediaId The ID of the item whose metadata is required.
     * @return The item's metadata, or `null` if such an item could not be found.
     */
    fun getMetadata(mediaId: String): MediaMetadataCompat? {
        if (!trackMap.containsKey(mediaId)) {
            return null
        }
        val item = trackMap[mediaId]
        return item?.metadata
    }

    /** Tells the [MusicSource] to fetch the media. Only initialises once unless [force] is set. */
    @SuppressLint("CheckResult")
    fun retrieveMediaAsync(callback: Callback?, force: Boolean = false) {
        Logger.debug("retrieveMediaAsync called")
        if (!force && isInitialized) {
            if (callback != null) {
                // Nothing to do, execute callback immediately
                Logger.debug("Already initialised")
                callback.onResult(true)
            }
            return
        }
        // Forcing resets state even mid-load, so a second load starts instead of being skipped.
        if (force) {
            state = State.NON_INITIALIZED
        }
        // Asynchronously load the music catalog
        if (state == State.NON_INITIALIZED) {
            // Without force, a call made while INITIALIZING starts nothing and its callback is
            // never called.
            Completable.fromAction({
                retrieveMedia()
            }).compose(completableSchedulers)
                .doOnSubscribe({
                    // Set on subscribe, before retrieveMedia runs, so overlapping calls see
                    // INITIALIZING.
                    state = State.INITIALIZING
                })
                .doOnComplete({
                    state = State.INITIALIZED
                })
                .doOnError({
                    // Back to NON_INITIALIZED so a later call can try the load again.
                    state = State.NON_INITIALIZED
                })
                .subscribe({
                    onMediaRetrieved(callback)
                }, {
                    onRetrieveError(callback, it)
                })
        }
    }

    /**
     * Update the album art for a given [musicId].
     * @param musicId The media ID whose album art is to be updated.
     * @param originalAlbumArt the original album art.
     * @param scaledAlbumArt The scaled album art
     */
    @Synchronized
    fun updateAlbumArt(musicId: String, originalAlbumArt: Bitmap?, scaledAlbumArt: Bitmap?) {
        val metadata = getMetadata(musicId)
        val updatedMetadata = MediaMetadataCompat.Builder(metadata)
            .putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, originalAlbumArt)
            .putBitmap(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON, scaledAlbumArt)
            .build()
        val item = trackMap[musicId] ?: throw IllegalStateException("Unexpected error: Inconsistent data structures in PodcastsProvider")
        // The trackMap entry and the matching tracks entries both change, so playableTracks
        // shows the new art.
        val oldMetadata = item.metadata
        item.metadata = updatedMetadata
        for (i in tracks.indices) {
            if (tracks[i] === oldMetadata) {
                tracks[i] = updatedMetadata
            }
        }
    }

    /**
     * Shares the instance lock with updateAlbumArt, so art updates never interleave with a load.
     */
    @Synchronized
    private fun retrieveMedia() {
        Logger.debug("#retrieveMedia")
        tracks.clear()
        trackMap.clear()
        for (metadata in mSource) {
            val musicId = metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)
            // A repeated media ID replaces the map entry, keeping the last one read, but is added
            // to tracks again.
            trackMap[musicId] = TrackEntry(musicId, metadata)
            tracks.add(metadata)
        }
    }

    enum class State {
        NON_INITIALIZED,
        INITIALIZING,
        INITIALIZED
    }

    interface Callback {
        fun onResult(success: Boolean)
    }

    private fun onMediaRetrieved(callback: Callback?) {
        Logger.debug("#onMediaRetrieved")
        // State is read again here; a forced reload started in between leaves it unfinished and
        // reports false.
        if (state != State.INITIALIZED) {
            callback?.onResult(false)
        } else {
            callback?.onResult(true)
        }
    }

    private fun onRetrieveError(callback: Callback?, error: Throwable) {
        Logger.error(error)
        callback?.onResult(false)
    }

    private fun MediaMetadataCompat.toMediaItem() = MediaBrowserCompat.MediaItem(this.description, MediaBrowserCompat.MediaItem.FLAG_PLAYABLE)

}
