package app.player.ui;

import app.event.AudioTracksEvent;
import app.event.PlaylistIndexEvent;
import app.event.PlaylistItemEvent;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.events.AudioTracksListener;
import app.events.PlayerEventListener;
import app.events.PlaylistIndexListener;

import com.jwplayer.pub.api.configuration.PlayerConfig;
import com.jwplayer.pub.api.media.audio.AudioTrack;

import app.events2.AudioEventDispatcher;
import app.events2.ControlsEventDispatcher;
import app.events2.PlaylistEventDispatcher;

import app.eventtypes.AudioEventType;
import app.eventtypes.PlaylistEvent;

import java.util.List;

import menu.MenuContext;

import model.PlayerScreen;

import preferences.AudioPreferences;

/**
 * A submenu for the stream's audio tracks, as the player reports them.
 */
public final class AudioTrackSettings extends ListSelectionViewModel<AudioTrack> implements AudioTracksListener,
        PlaylistIndexListener, PlayerEventListener {
    private AudioEventDispatcher audioDispatcher;
    private PlaylistEventDispatcher playlistDispatcher;
    private AudioPreferences audioPreferences;

    private MutableLiveData<Boolean> menuVisible = new MutableLiveData<>();

    public AudioTrackSettings(@NonNull AudioEventDispatcher audioDispatcher,
                              @NonNull PlaylistEventDispatcher playlistDispatcher,
                              @NonNull ControlsEventDispatcher eventDispatcher,
                              @NonNull MenuContext additionalContext,
                              @NonNull AudioPreferences audioPreferences) {
        super(eventDispatcher, PlayerScreen.SETTINGS_AUDIOTRACKS_SUBMENU, additionalContext);
        this.audioDispatcher = audioDispatcher;
        this.playlistDispatcher = playlistDispatcher;
        this.audioPreferences = audioPreferences;
    }

    /**
     * One track leaves nothing to choose, so the menu is shown only for two or more.
     */
    @Override
    public final void onAudioTracks(AudioTracksEvent event) {
        List<AudioTrack> tracks = event.getTracks();
        items.setValue(tracks);
        select(event.getIndex());
        menuVisible.setValue(tracks.size() > 1);
    }

    /**
     * AUDIO_TRACK_CHANGED: the index of the track the player now plays.
     */
    @Override
    public final void onPlaylistIndex(PlaylistIndexEvent event) {
        select(event.getIndex());
    }

    private void select(int index) {
        List<AudioTrack> tracks = items.getValue();
        selectedItem.setValue(tracks != null && index >= 0 && index < tracks.size() ? tracks.get(index) : null);
    }

    @Override
    public final void onPlaylistItem(PlaylistItemEvent event) {
        // A new item has its own tracks; hidden until the player reports them.
        menuVisible.setValue(false);
    }

    /**
     * The chosen track goes to the player by its index; the selection follows the player's
     * report. A track not in the list (or null) goes nowhere.
     */
    @Override
    public final void onSelectionChanged(AudioTrack track) {
        super.onSelectionChanged(track);
        List<AudioTrack> tracks = items.getValue();
        int index = tracks != null ? tracks.indexOf(track) : -1;
        if (track != null && index >= 0) {
            audioPreferences.setCurrentAudioTrack(index);
        }
    }

    @Override
    @NonNull
    public final LiveData<Boolean> getVisible() {
        return menuVisible;
    }

    @Override
    public final void onAttach(PlayerConfig playerConfig) {
        super.onAttach(playerConfig);
        menuVisible.setValue(false);
        setVisible(false);
        audioDispatcher.addListener(AudioEventType.AUDIO_TRACKS, this);
        audioDispatcher.addListener(AudioEventType.AUDIO_TRACK_CHANGED, this);
        playlistDispatcher.addListener(PlaylistEvent.PLAYLIST_ITEM, this);
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        audioDispatcher.removeListener(AudioEventType.AUDIO_TRACKS, this);
        audioDispatcher.removeListener(AudioEventType.AUDIO_TRACK_CHANGED, this);
        playlistDispatcher.removeListener(PlaylistEvent.PLAYLIST_ITEM, this);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        audioDispatcher = null;
        playlistDispatcher = null;
        audioPreferences = null;
    }
}
