/*
 * Drives a settings menu built from four submenus, publishing through LiveData which submenus are
 * available, the selected screen, the title, the quality level, an idle flag and whether controls
 * are in fullscreen. onAttach resets those values and posts the registration of availability and
 * selection observers to the handler. Availability changes rebuild the per-screen map through
 * updateVisibility, while selection changes set idle and close the menu. Fullscreen and
 * playlist-item events also close it. setVisible toggles the cast controllers, calls into
 * playerCore when showing or hiding during playback, and sets dragging on the visibility
 * controller; onDetach removes every listener and observer added earlier.
 */
package app.player.ui;

import app.event.PlaylistItemEvent;
import app.events.FullscreenEventListener;
import app.events.PlayerEventListener;
import app.events2.ControlsEventDispatcher;
import app.events2.FullscreenEventDispatcher;
import app.events2.PlaylistEventDispatcher;
import app.player.provider.ConfigProvider;

import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.jwplayer.pub.api.configuration.PlayerConfig;
import com.jwplayer.pub.api.media.adaptive.QualityLevel;
import com.jwplayer.ui.UiVisibilityController;

import app.eventtypes.FullscreenEvent;
import app.eventtypes.PlaylistEvent;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import menu.CastController;
import menu.ControllerUtils;
import menu.Submenu;

import player.PlaybackState;
import model.PlayerScreen;

public final class ControlsViewModel3 extends BaseViewModel implements FullscreenEventListener, PlayerEventListener {
    /**
     * Last value of the "shown while not in fullscreen" flag computed in setVisible, so
     * ControllerUtils.setActive runs only when that flag flips.
     */
    boolean lastVisible = false;
    private CaptionsSettings thirdSource;
    private FullscreenEventDispatcher fullscreenEvents;
    private PlaylistEventDispatcher playlistEvents;
    /**
     * Playback state captured in onAttach and in setVisible; it is null after any show that did
     * not capture PLAYING.
     */
    private PlaybackState playerState;
    private com.longtailvideo.jwplayer.core.c_2 playerCore;
    private ConfigProvider stateProvider;
    private List<CastController> items;
    private UiVisibilityController controlsView;
    private Handler handler;
    private QualitySettings primarySource;
    private AudioTrackSettings secondarySource;
    private PlaybackSettingsSubmenu fourthSource;
    private MutableLiveData<String> title;
    private Observer primaryStateObserver;
    private Observer secondaryStateObserver;
    private MutableLiveData<PlayerScreen> selectedSource;
    private Observer primaryVisibleObserver;
    private MutableLiveData<HashMap<PlayerScreen, Boolean>> sourceStates;
    private Observer fourthStateObserver;
    private Observer thirdStateObserver;
    private Observer secondaryVisibleObserver;
    private Observer thirdVisibleObserver;
    private Observer fourthVisibleObserver;
    private MutableLiveData<Boolean> idle;
    private MutableLiveData<Boolean> controlsVisible;
    private MutableLiveData<Boolean> anyVisible;
    private MutableLiveData<QualityLevel> qualityLevel;

    public ControlsViewModel3(@NonNull ControlsEventDispatcher eventBus, @NonNull PlaylistEventDispatcher playlistEvents, @NonNull FullscreenEventDispatcher fullscreenEvents, @NonNull QualitySettings primarySource, @NonNull CaptionsSettings thirdSource, @NonNull AudioTrackSettings secondarySource, @NonNull PlaybackSettingsSubmenu fourthSource, @NonNull Handler handler, @NonNull com.longtailvideo.jwplayer.core.c_2 playerCore, @NonNull ConfigProvider stateProvider, @NonNull List<CastController> items, @NonNull UiVisibilityController controlsView) {
        super(eventBus);
        this.playlistEvents = playlistEvents;
        this.fullscreenEvents = fullscreenEvents;
        this.playerCore = playerCore;
        this.stateProvider = stateProvider;
        this.items = items;
        this.controlsView = controlsView;
        this.handler = handler;
        this.primarySource = primarySource;
        this.thirdSource = thirdSource;
        this.secondarySource = secondarySource;
        this.fourthSource = fourthSource;
        this.sourceStates = new MutableLiveData<>();
        this.anyVisible = new MutableLiveData<>();
        this.controlsVisible = new MutableLiveData<>();
        this.idle = new MutableLiveData<>();
        this.qualityLevel = new MutableLiveData<>();
        this.title = new MutableLiveData<>();
        this.selectedSource = new MutableLiveData<>();
    }

    /**
     * Selection observer for thirdSource: any new selection marks the view idle and closes the
     * menu, and the selected value is ignored.
     */
    private void onPlaylistIdle(Object obj) {
        this.idle.setValue(true);
        setVisible(false);
    }

    /**
     * Selection observer for fourthSource: the value is cast to String, so that LiveData must
     * carry strings or the cast throws ClassCastException; it becomes the title before the menu
     * closes.
     */
    private void onTitleChanged(Object obj) {
        this.title.setValue((String) obj);
        this.idle.setValue(true);
        setVisible(false);
    }

    /**
     * Selection observer for secondarySource: the selected value is ignored, and only idle and
     * visibility change.
     */
    private void onStateIdle(Object obj) {
        this.idle.setValue(true);
        setVisible(false);
    }

    /**
     * Observer names do not follow field names: thirdSource is observed by the fourth* observers
     * and fourthSource by the third* ones. All four availability handlers just call
     * updateVisibility, so the pairing only matters for selections, where fourthSource's selection
     * sets the title and thirdSource's sets only idle.
     */
    private void registerObservers() {
        this.primaryStateObserver = obj -> this.onPrimarySourceChanged(obj);
        this.secondaryStateObserver = obj -> this.onSecondarySourceChanged(obj);
        this.thirdStateObserver = obj -> this.onTertiarySourceChanged(obj);
        this.fourthStateObserver = obj -> this.onFourthSourceChanged(obj);
        this.primaryVisibleObserver = obj -> this.onQualityChanged(obj);
        this.secondaryVisibleObserver = obj -> this.onStateIdle(obj);
        this.thirdVisibleObserver = obj -> this.onTitleChanged(obj);
        this.fourthVisibleObserver = obj -> this.onPlaylistIdle(obj);
        // observeForever takes no lifecycle owner, so these registrations stay active until the
        // matching removeObserver calls in onDetach.
        this.primarySource.isAvailable().observeForever(this.primaryStateObserver);
        this.secondarySource.isAvailable().observeForever(this.secondaryStateObserver);
        this.fourthSource.isAvailable().observeForever(this.thirdStateObserver);
        this.thirdSource.isAvailable().observeForever(this.fourthStateObserver);
        this.primarySource.getSelection().observeForever(this.primaryVisibleObserver);
        this.secondarySource.getSelection().observeForever(this.secondaryVisibleObserver);
        this.fourthSource.getSelection().observeForever(this.thirdVisibleObserver);
        this.thirdSource.getSelection().observeForever(this.fourthVisibleObserver);
    }

    /**
     * Selection observer for primarySource: the value must be a QualityLevel or null for the cast
     * to succeed.
     */
    private void onQualityChanged(Object obj) {
        this.qualityLevel.setValue((QualityLevel) obj);
        this.idle.setValue(true);
        setVisible(false);
    }

    private void onFourthSourceChanged(Object obj) {
        updateVisibility();
    }

    private void onTertiarySourceChanged(Object obj) {
        updateVisibility();
    }

    private void onSecondarySourceChanged(Object obj) {
        updateVisibility();
    }

    private void onPrimarySourceChanged(Object obj) {
        updateVisibility();
    }

    /**
     * Rebuilds the screen-to-availability map from scratch on each call and publishes it along
     * with anyVisible. Submenus whose isAvailable holds no value yet are left out of the map
     * rather than stored as false. Example: primary false, secondary true, and the other two unset
     * give a two-entry map and anyVisible true, and the menu stays as it is. If every value is
     * false or unset, anyVisible is false and the menu is closed.
     */
    private void updateVisibility() {
        HashMap hashMap = new HashMap();
        PlayerScreen playerScreen = null;
        // Order is primary, secondary, third, fourth; playerScreen keeps the first available
        // screen, but below only its nullness is used.
        for (Submenu next : Arrays.asList(new Submenu[]{this.primarySource, this.secondarySource, this.thirdSource, this.fourthSource})) {
            Boolean bool = next.isAvailable().getValue();
            if (bool != null) {
                hashMap.put(next.getScreen(), bool);
                if (bool.booleanValue() && playerScreen == null) {
                    playerScreen = next.getScreen();
                }
            }
        }
        this.anyVisible.setValue(playerScreen != null);
        this.sourceStates.setValue(hashMap);
        if (playerScreen == null) {
            setVisible(false);
        }
    }

    /**
     * A new playlist item closes the menu; the idle flag is left unchanged.
     */
    @Override
    public final void onPlaylistItem(PlaylistItemEvent playlistItemEvent) {
        setVisible(false);
    }

    public final LiveData<String> getTitle() {
        return this.title;
    }

    public final LiveData<QualityLevel> getQualityLevel() {
        return this.qualityLevel;
    }

    public final LiveData<Boolean> getAnyVisible() {
        return this.anyVisible;
    }

    public final LiveData<PlayerScreen> getSelectedSource() {
        return this.selectedSource;
    }

    @Override
    public final void onFullscreen(app.event.FullscreenEvent muteEvent) {
        // Leaving fullscreen closes the menu first, and controlsVisible then mirrors the
        // fullscreen state, which setVisible reads to decide cast-controller activation and
        // whether to call into playerCore.
        if (!muteEvent.isFullscreen()) {
            setVisible(false);
        }
        this.controlsVisible.setValue(muteEvent.isFullscreen());
    }

    public final LiveData<HashMap<PlayerScreen, Boolean>> getSourceStates() {
        return this.sourceStates;
    }

    public final LiveData<Boolean> getControlsVisible() {
        return this.controlsVisible;
    }

    /**
     * Stores the chosen screen only; it neither opens the menu nor checks that screen's
     * availability.
     */
    public final void setSelectedSource(PlayerScreen playerScreen) {
        this.selectedSource.setValue(playerScreen);
    }

    @Override
    public final void onAttach(PlayerConfig playerConfig) {
        super.onAttach(playerConfig);
        this.playlistEvents.addListener(PlaylistEvent.PLAYLIST_ITEM, this);
        this.fullscreenEvents.addListener(FullscreenEvent.FULLSCREEN, this);
        // Reset on every attach so views bound after a reattach start from defaults rather than
        // the previous session's values.
        this.anyVisible.setValue(false);
        this.controlsVisible.setValue(false);
        this.idle.setValue(false);
        this.qualityLevel.setValue((QualityLevel) null);
        this.title.setValue("");
        // playerState is refreshed here and whenever setVisible shows the menu.
        // Hiding consults this stored value, not the current state.
        this.playerState = this.stateProvider.getPlaybackState();
        // Observers are registered on a later handler turn, not inside onAttach; until it runs,
        // availability and selection changes do not reach this model. LiveData requires
        // observeForever to be called on the main thread.
        this.handler.post(() -> {
            this.registerObservers();
        });
    }

    /**
     * Only sets the flag; unlike the selection handlers it does not close the menu.
     */
    public final void setIdle(boolean z) {
        this.idle.setValue(Boolean.valueOf(z));
    }

    public final LiveData<Boolean> getIdle() {
        return this.idle;
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        this.playlistEvents.removeListener(PlaylistEvent.PLAYLIST_ITEM, this);
        this.fullscreenEvents.removeListener(FullscreenEvent.FULLSCREEN, this);
        // Each removal passes the same Observer instance that registerObservers registered, which
        // is why the observers are kept in fields.
        this.primarySource.isAvailable().removeObserver(this.primaryStateObserver);
        this.secondarySource.isAvailable().removeObserver(this.secondaryStateObserver);
        this.fourthSource.isAvailable().removeObserver(this.thirdStateObserver);
        this.thirdSource.isAvailable().removeObserver(this.fourthStateObserver);
        this.primarySource.getSelection().removeObserver(this.primaryVisibleObserver);
        this.secondarySource.getSelection().removeObserver(this.secondaryVisibleObserver);
        this.fourthSource.getSelection().removeObserver(this.thirdVisibleObserver);
        this.thirdSource.getSelection().removeObserver(this.fourthVisibleObserver);
    }

    /**
     * Drops the dispatcher, core and provider references; onDetach and setVisible dereference
     * these fields, so onDetach must run before this.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        this.playlistEvents = null;
        this.fullscreenEvents = null;
        this.playerCore = null;
        this.stateProvider = null;
    }

    /**
     * Acts only when the requested value differs from the current visibility, with an unset value
     * counting as false. Example: menu hidden, setVisible(true) outside fullscreen while PLAYING.
     * z3 becomes true and differs from lastVisible false, so the controllers are activated,
     * PLAYING is stored and playerCore.B.a().b() is called. A later setVisible(false) gives z3
     * false and deactivates them, and because the stored state is PLAYING it calls
     * playerCore.B.a().a().
     */
    @Override
    public final void setVisible(Boolean bool) {
        boolean z;
        Boolean value = this.visibility.getValue();
        if (value != null) {
            z = value.booleanValue();
        } else {
            z = false;
        }
        boolean visible = bool != null ? bool.booleanValue() : false;
        if (z != visible) {
            super.setVisible(visible);
            Boolean self = getControlsVisible().getValue();
            boolean booleanValue = self != null ? self.booleanValue() : false;
            // True only when showing outside fullscreen; in fullscreen controlsVisible is true, so
            // the controllers stay inactive.
            boolean z3 = bool.booleanValue() && !booleanValue;
            if (z3 != this.lastVisible) {
                ControllerUtils.setActive(this.items, z3);
            }
            Boolean self2 = getControlsVisible().getValue();
            boolean booleanValue2 = self2 != null ? self2.booleanValue() : false;
            // The state is recorded before playerCore.B.a().b() is called when showing during
            // PLAYING with controlsVisible false. Any other show clears it.
            if (bool.booleanValue() && this.stateProvider.getPlaybackState() == PlaybackState.PLAYING && !booleanValue2) {
                this.playerState = this.stateProvider.getPlaybackState();
                this.playerCore.B.a().b();
            } else if (bool.booleanValue()) {
                this.playerState = null;
            }
            // Reads the playerState stored at the last show, not the live playback state.
            if (!bool.booleanValue() && this.playerState == PlaybackState.PLAYING) {
                this.playerCore.B.a().a();
            }
            // setDragging receives the same flag as the new visibility.
            this.controlsView.setDragging(visible);
            this.lastVisible = z3;
        }
    }
}
