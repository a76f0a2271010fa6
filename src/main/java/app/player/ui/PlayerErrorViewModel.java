/*
 * Publishes an error message and code for an error view. The view is shown when an error or an
 * item-selected event arrives, and hidden with both values cleared on each new playlist item.
 * Listeners for setup errors, player errors and playlist items are added in onAttach and removed
 * in onDetach; onDestroy then drops the dispatchers.
 */
package app.player.ui;

import app.event.ErrorEvent;
import app.event.ItemSelectedEvent;
import app.event.PlaylistItemEvent;
import app.events.CastListener;
import app.events.ConfigListener;
import app.events.PlayerEventListener;
import app.events2.ControlsEventDispatcher;
import app.events2.PlayerEventDispatcher;
import app.events2.PlaylistEventDispatcher;
import app.events2.SetupEventDispatcher;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.jwplayer.pub.api.configuration.PlayerConfig;

import app.eventtypes.PlayerEvent;
import app.eventtypes.PlaylistEvent;
import app.eventtypes.SetupEventType;

public final class PlayerErrorViewModel extends BaseViewModel implements ConfigListener, PlayerEventListener, CastListener {
    private MutableLiveData<String> errorMessage;
    /**
     * -1 marks the cleared state, set on attach and on each playlist item.
     */
    private MutableLiveData<Integer> errorCode;
    private PlayerEventDispatcher errorEvents;
    private PlaylistEventDispatcher playlistEvents;
    private SetupEventDispatcher setupEvents;

    public PlayerErrorViewModel(@NonNull SetupEventDispatcher setupEvents, @NonNull ControlsEventDispatcher eventBus, @NonNull PlayerEventDispatcher errorEvents, @NonNull PlaylistEventDispatcher playlistEvents) {
        super(eventBus);
        this.errorEvents = errorEvents;
        this.playlistEvents = playlistEvents;
        this.setupEvents = setupEvents;
        this.errorMessage = new MutableLiveData<>();
        this.errorCode = new MutableLiveData<>();
    }

    @Override
    public final void onPlaylistItem(PlaylistItemEvent playlistItemEvent2) {
        setVisible(Boolean.FALSE);
        this.errorMessage.setValue("");
        this.errorCode.setValue(Integer.valueOf(-1));
    }

    @Override
    public final void onError(ErrorEvent errorEvent) {
        this.errorMessage.setValue(errorEvent.getMessage());
        this.errorCode.setValue(Integer.valueOf(errorEvent.getCode()));
        setVisible(Boolean.TRUE);
    }

    /**
     * The selected item's label and index are published as message and code, and the view is shown
     * just as for an error.
     */
    @Override
    public final void onItemSelected(ItemSelectedEvent itemSelectedEvent) {
        this.errorMessage.setValue(itemSelectedEvent.getLabel());
        this.errorCode.setValue(Integer.valueOf(itemSelectedEvent.getIndex()));
        setVisible(Boolean.TRUE);
    }

    @Override
    public final void onAttach(PlayerConfig playerConfig) {
        super.onAttach(playerConfig);
        this.setupEvents.addListener(SetupEventType.SETUP_ERROR, this);
        this.errorEvents.addListener(PlayerEvent.ERROR, this);
        this.playlistEvents.addListener(PlaylistEvent.PLAYLIST_ITEM, this);
        // Cleared after the listeners are added, so each attach starts from an empty message and
        // code -1.
        this.errorMessage.setValue("");
        this.errorCode.setValue(Integer.valueOf(-1));
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        this.setupEvents.removeListener(SetupEventType.SETUP_ERROR, this);
        this.errorEvents.removeListener(PlayerEvent.ERROR, this);
        this.playlistEvents.removeListener(PlaylistEvent.PLAYLIST_ITEM, this);
    }

    /**
     * Runs after onDetach, which still needs these dispatchers to remove its listeners.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        this.errorEvents = null;
        this.playlistEvents = null;
        this.setupEvents = null;
    }

    @NonNull
    public final LiveData<Integer> getErrorCode() {
        return this.errorCode;
    }

    @NonNull
    public final LiveData<String> getErrorMessage() {
        return this.errorMessage;
    }
}
