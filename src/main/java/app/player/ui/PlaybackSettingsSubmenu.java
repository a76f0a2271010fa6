/*
 * Keeps the playback-speed choices, the chosen speed and the menu's visibility as LiveData for a
 * settings screen, all driven by player events. onAttach registers for rate-change, playlist-item
 * and time events and fills the list from the given PlayerConfig. Each later playlist item hides
 * the menu and reloads the list from player.k.a. setPlaybackRate turns the chosen text back into a
 * float and passes it to the player, and also to the cast handler while a cast session is
 * connected. onDetach must run before onDestroy, which drops the dispatchers and the player.
 */
package app.player.ui;

import app.event.PlaybackRateChangedEvent;
import app.event.PlaylistItemEvent;
import app.event.SeekEvent2;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.events.PlaybackRateChangedListener;
import app.events.PlayerEventListener;
import app.events.PlaylistErrorListener;

import com.google.android.gms.cast.framework.Session;
import com.jwplayer.pub.api.configuration.PlayerConfig;

import app.events2.ControlsEventDispatcher;
import app.events2.PlayerEventDispatcher;
import app.events2.PlaylistEventDispatcher;
import app.events2.SeekEventDispatcher2;

import app.eventtypes.PlayerEvent;
import app.eventtypes.PlayerTimeEvent;
import app.eventtypes.PlaylistEvent;

import java.util.ArrayList;
import java.util.List;

import menu.MenuContext;

import model.PlayerScreen;

/**
 * A submenu for playback speed selection.
 */
public final class PlaybackSettingsSubmenu extends ListSelectionViewModel<String> implements PlaybackRateChangedListener,
        PlayerEventListener, PlaylistErrorListener {
    private com.longtailvideo.jwplayer.core.c_2 player;
    private SeekEventDispatcher2 timeDispatcher;
    private PlaylistEventDispatcher playlistDispatcher;
    private PlayerEventDispatcher rateDispatcher;
    private double lastPosition = 0d;

    /**
     * Backs getVisible. It becomes true on a rate change, on a non-empty rate list, or on a time
     * value other than -1. It becomes false on attach, on each new playlist item, or on a time
     * value of -1.
     */
    private MutableLiveData<Boolean> menuVisible = new MutableLiveData<>();

    public PlaybackSettingsSubmenu(@NonNull com.longtailvideo.jwplayer.core.c_2 player,
                                   @NonNull PlayerEventDispatcher rateDispatcher,
                                   @NonNull PlaylistEventDispatcher playlistDispatcher,
                                   @NonNull SeekEventDispatcher2 timeDispatcher,
                                   @NonNull ControlsEventDispatcher eventDispatcher,
                                   @NonNull MenuContext additionalContext) {
        super(eventDispatcher, PlayerScreen.SETTINGS_PLAYBACK_SUBMENU, additionalContext);
        this.player = player;
        this.rateDispatcher = rateDispatcher;
        this.timeDispatcher = timeDispatcher;
        this.playlistDispatcher = playlistDispatcher;
    }

    @Override
    public final void onPlaybackRateChanged(PlaybackRateChangedEvent event) {
        // Stores the rate as text, so 1.5 selects "1.5". Any rate change shows the menu, even one
        // not in the list.
        selectedItem.setValue(String.valueOf(event.getPlaybackRate()));
        menuVisible.setValue(true);
    }

    @Override
    public final void onPlaylistItem(PlaylistItemEvent event) {
        menuVisible.setValue(false);
        // Hides first. loadPlaybackRates then shows the menu again only if player.k.a yields at
        // least one rate.
        loadPlaybackRates(player.k.a);
    }

    public final void setPlaybackRate(String playbackRate) {
        // The base class sees every selection, null included. The rest of the method runs only for
        // a non-null value.
        super.onSelectionChanged(playbackRate);
        if (playbackRate != null) {
            com.longtailvideo.jwplayer.core.c_2 player = this.player;
            // Float.parseFloat throws NumberFormatException on non-numeric text. An item such as
            // "1.25" parses to 1.25f.
            float rate = Float.parseFloat(playbackRate);
            player.B.a().a(rate);
            // also forward the rate to the cast device while a cast session is connected
            com.longtailvideo.jwplayer.cast.g_2 castHandler = player.R;
            boolean casting = false;
            if (castHandler != null) {
                Session currentCastSession = castHandler.b.b.getSessionManager().getCurrentCastSession();
                // A session that exists but is disconnected counts as not casting, so the rate
                // then goes only to player.B.
                casting = currentCastSession != null && !currentCastSession.isDisconnected();
            }
            if (casting) {
                player.R.a.a(rate);
            }
            // Set last, after the rate has reached the player and any cast device.
            selectedItem.setValue(playbackRate);
        }
    }

    @Override
    public final void onTime(SeekEvent2 event) {
        // Visibility changes only when the value differs from the last one seen, so repeated equal
        // values leave it alone. Starting from 0, a first value of 0 does nothing, 120.0 then
        // shows the menu, and -1 hides it.
        double position = event.getDuration();
        if (position != lastPosition) {
            lastPosition = position;
            menuVisible.setValue(position != -1);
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
        // setVisible passes false to the base class as well, while getVisible reports only
        // menuVisible.
        menuVisible.setValue(false);
        setVisible(false);
        // Listeners are added before the list loads, and loadPlaybackRates may then show the menu
        // again.
        rateDispatcher.addListener(PlayerEvent.PLAYBACK_RATE_CHANGED, this);
        playlistDispatcher.addListener(PlaylistEvent.PLAYLIST_ITEM, this);
        timeDispatcher.addListener(PlayerTimeEvent.TIME, this);
        loadPlaybackRates(playerConfig);
    }

    /**
     * Removes the three listeners added in onAttach. This must run before onDestroy, which nulls
     * the dispatchers.
     */
    @Override
    public final void onDetach() {
        super.onDetach();
        rateDispatcher.removeListener(PlayerEvent.PLAYBACK_RATE_CHANGED, this);
        timeDispatcher.removeListener(PlayerTimeEvent.TIME, this);
        playlistDispatcher.removeListener(PlaylistEvent.PLAYLIST_ITEM, this);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        playlistDispatcher = null;
        timeDispatcher = null;
        rateDispatcher = null;
        player = null;
    }

    private void loadPlaybackRates(PlayerConfig playerConfig) {
        List<String> rates = new ArrayList<>();
        for (double rate : playerConfig.getPlaybackRates()) {
            rates.add(String.valueOf(rate));
        }

        items.setValue(rates);
        // Always selects "1.0", whether or not the list contains it.
        selectedItem.setValue("1.0"); // the default rate
        // An empty list leaves visibility as it was, which is hidden after onAttach or
        // onPlaylistItem.
        if (rates.size() > 0) {
            menuVisible.setValue(true);
        }
    }
}
