/*
 * Audio-track submenu of the player settings. While attached, it feeds the reported track list and
 * current index to TrackListSubmenu and follows AUDIO_TRACK_CHANGED as a new selection. A track
 * chosen in the menu goes to the audio preferences by its position in that list. Listeners are
 * added in onAttach and removed in onDetach, each after the base has run; onDestroy clears both
 * references, so nothing that uses them may run after it.
 */
package app.player.ui;

import app.event.AudioTracksEvent;
import app.event.PlaylistIndexEvent;

import androidx.annotation.NonNull;

import app.events.AudioTracksListener;
import app.events.PlaylistIndexListener;

import com.jwplayer.pub.api.configuration.PlayerConfig;
import com.jwplayer.pub.api.media.audio.AudioTrack;

import app.events2.AudioEventDispatcher;
import app.events2.ControlsEventDispatcher;
import app.events2.PlaylistEventDispatcher;

import app.eventtypes.AudioEventType;

import menu.MenuContext;

import model.PlayerScreen;

import preferences.AudioPreferences;

/**
 * A submenu for the stream's audio tracks, as the player reports them.
 */
public final class AudioTrackSettings extends TrackListSubmenu<AudioTrack> implements AudioTracksListener,
        PlaylistIndexListener {
    /**
     * Not final, because onDestroy sets both fields to null.
     */
    private AudioEventDispatcher audioDispatcher;
    private AudioPreferences audioPreferences;

    public AudioTrackSettings(@NonNull AudioEventDispatcher audioDispatcher,
                              @NonNull PlaylistEventDispatcher playlistDispatcher,
                              @NonNull ControlsEventDispatcher eventDispatcher,
                              @NonNull MenuContext additionalContext,
                              @NonNull AudioPreferences audioPreferences) {
        super(eventDispatcher, PlayerScreen.SETTINGS_AUDIOTRACKS_SUBMENU, additionalContext, playlistDispatcher);
        this.audioDispatcher = audioDispatcher;
        this.audioPreferences = audioPreferences;
    }

    /**
     * One track leaves nothing to choose, so the menu is shown only for two or more.
     */
    @Override
    public final void onAudioTracks(AudioTracksEvent event) {
        // For example, three tracks with index 1 select the second track and show the menu, while
        // a single track keeps the menu hidden.
        showList(event.getTracks(), event.getIndex());
    }

    /**
     * AUDIO_TRACK_CHANGED: the index of the track the player now plays.
     */
    @Override
    public final void onPlaylistIndex(PlaylistIndexEvent event) {
        // An index outside the last reported list, or any index before a list arrives, clears the
        // selection instead of throwing.
        select(event.getIndex());
    }

    @Override
    protected void sendToPlayer(int index) {
        // The base calls this only for an item found in the current list, so the index is always
        // within it.
        audioPreferences.setCurrentAudioTrack(index);
    }

    @Override
    public final void onAttach(PlayerConfig playerConfig) {
        super.onAttach(playerConfig);
        // Registered after super.onAttach has hidden the menu, so a later report is what shows it.
        audioDispatcher.addListener(AudioEventType.AUDIO_TRACKS, this);
        audioDispatcher.addListener(AudioEventType.AUDIO_TRACK_CHANGED, this);
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        // Mirrors the two registrations made in onAttach.
        audioDispatcher.removeListener(AudioEventType.AUDIO_TRACKS, this);
        audioDispatcher.removeListener(AudioEventType.AUDIO_TRACK_CHANGED, this);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // After this, attaching again or choosing a track would reach a null reference.
        audioDispatcher = null;
        audioPreferences = null;
    }
}
