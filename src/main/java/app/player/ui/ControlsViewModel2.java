/*
 * Keeps two LiveData flags for the controls, one for whether they are enabled and one for whether
 * content is visible. Playlist-item and ad-break events from the dispatchers passed in drive the
 * content flag. The constructor subscribes this object to three event types and onDestroy removes
 * the same three, so the two lists must stay in step. A display click is sent as a script string
 * to the JavaScript executor.
 */
package app.player.ui;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.player.provider.ExecutorHolder;

import app.event.AdClickEvent;
import app.event.AdEvent;
import app.event.PlaylistItemEvent;

import app.events.AdBreakEndListener;
import app.events.AdBreakStartListener;
import app.events.PlayerEventListener;

import app.events2.AdEventDispatcher;
import app.events2.ControlsEventDispatcher;
import app.events2.PlaylistEventDispatcher;

import app.eventtypes.AdEventType;
import app.eventtypes.PlaylistEvent;

import org.json.JSONObject;

/**
 * The type Controls view model.
 */
public final class ControlsViewModel2 extends BaseViewModel
        implements AdBreakStartListener, AdBreakEndListener, PlayerEventListener {
    private MutableLiveData<Boolean> contentVisible;
    private MutableLiveData<Boolean> controlsEnabled;
    private final ExecutorHolder javascriptBridge;
    private final PlaylistEventDispatcher playlistEvents;
    private AdEventDispatcher adEvents;

    /**
     * The Controls view model.
     *
     * @param controlsEvents   the player interactions
     * @param javascriptBridge the javascript bridge
     * @param playlistEvents   the playlist events
     * @param adEvents         the ad events
     */
    public ControlsViewModel2(ControlsEventDispatcher controlsEvents,
                              ExecutorHolder javascriptBridge,
                              PlaylistEventDispatcher playlistEvents,
                              AdEventDispatcher adEvents) {
        super(controlsEvents);
        this.javascriptBridge = javascriptBridge;
        this.playlistEvents = playlistEvents;
        this.adEvents = adEvents;
        // Controls start enabled while the base view and the content both start hidden, so nothing
        // shows until an event or a caller changes them.
        this.controlsEnabled = new MutableLiveData<>();
        this.controlsEnabled.setValue(true);
        super.setVisible(false);
        this.contentVisible = new MutableLiveData<>();
        this.contentVisible.setValue(false);
        // Subscribing happens in the constructor, so events can arrive as soon as the object
        // exists; the matching removals are in onDestroy.
        playlistEvents.addListener(PlaylistEvent.PLAYLIST_ITEM, this);
        this.adEvents.addListener(AdEventType.AD_BREAK_START, this);
        this.adEvents.addListener(AdEventType.AD_BREAK_END, this);
    }

    /**
     * Gets controls enabled.
     *
     * @return the controls enabled
     */
    public LiveData<Boolean> getControlsEnabled() {
        return this.controlsEnabled;
    }

    /**
     * Gets content visible.
     *
     * @return the content visible
     */
    public LiveData<Boolean> getContentVisible() {
        return this.contentVisible;
    }

    /**
     * Sets controls enabled.
     *
     * @param enabled the enabled
     */
    public void setControlsEnabled(boolean enabled) {
        this.controlsEnabled.setValue(enabled);
    }

    /**
     * Is ready boolean.
     *
     * @return the boolean
     */
    public boolean isReady() {
        // Returns the inherited active flag; PlayerViewModel.setVisible requires this to be true
        // before it lets the controls show.
        return this.active;
    }

    @Override
    public void onPlaylistItem(PlaylistItemEvent event) {
        // In this class only onAdBreakEnd sets content visible again, so after a new item the
        // content stays hidden until an AD_BREAK_END event arrives.
        this.contentVisible.setValue(false);
    }

    @Override
    public void onAdBreakStart(AdClickEvent event) {
        this.contentVisible.setValue(false);
    }

    @Override
    public void onAdBreakEnd(AdEvent event) {
        this.contentVisible.setValue(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.playlistEvents.removeListener(PlaylistEvent.PLAYLIST_ITEM, this);
        this.adEvents.removeListener(AdEventType.AD_BREAK_START, this);
        this.adEvents.removeListener(AdEventType.AD_BREAK_END, this);
        // Because the ad dispatcher is cleared after its listeners are removed, onDestroy must run
        // only once; a second call would throw on the first ad removeListener above.
        this.adEvents = null;
    }

    /**
     * On display click.
     */
    public void onDisplayClick() {
        ExecutorHolder bridge = this.javascriptBridge;
        new JSONObject();
        // With an empty payload the executed text becomes playerInstance.trigger('displayClick',
        // {}); and it is run with both executor flags true.
        String script = String.format("trigger('%s', %s);", "displayClick", "{}");
        bridge.executor.execute(String.format("playerInstance.%s", script), true, true);
    }
}
