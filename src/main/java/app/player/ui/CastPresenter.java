/*
 * Tracks Google Cast availability, nearby cast routes and the cast session for the player UI, and
 * publishes them as LiveData for views to observe. The constructor builds three callbacks: session
 * events set the device name and connection state, route changes refresh the list of cast-capable
 * routes, and remote media status marks the connection as connected. Every public operation first
 * checks that both the media router and the session manager are present, and does nothing, or only
 * hides the picker, when either is null. Showing the picker starts an active route scan, records
 * local playback and notifies the controllers, and hiding it reverses those steps. onDestroy
 * removes the callbacks and drops all references, so nothing else may be called afterwards.
 */
package app.player.ui;

import app.event.ConfigEvent;
import app.event.PlaylistEvent2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.mediarouter.media.MediaRouteSelector;
import androidx.mediarouter.media.MediaRouter;

import app.events.FullscreenStateListener;
import app.events.PresenterLifecycle;

import app.player.provider.ConfigProvider;

import app.events2.ControlsEventDispatcher;
import app.events2.PlayerEventDispatcher;

import app.player2.ConnectionState;

import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.jwplayer.pub.api.configuration.PlayerConfig;
import com.jwplayer.ui.UiVisibilityController;
import com.longtailvideo.jwplayer.core.c_2;

import app.eventtypes.PlayerEvent;

import app.features.CastFeature;
import app.features.FeatureChecker;
import menu.CastController;
import menu.ControllerUtils;
import player.PlaybackState;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends the shared view-model base, receives fullscreen state and presenter lifecycle calls, and
 * gets player IDLE and PLAY events once attached.
 */
public final class CastPresenter extends BaseViewModel implements FullscreenStateListener, PresenterLifecycle {
    /**
     * Null when casting is not set up; each method that uses it checks this field and
     * sessionManager together.
     */
    @Nullable
    private MediaRouter mediaRouter;
    @Nullable
    private SessionManager sessionManager;

    private PlayerEventDispatcher dispatcher;
    private c_2 corePlayer;
    private ConfigProvider configProvider;
    private UiVisibilityController uiVisibility;
    private List<CastController> listeners;

    private final MutableLiveData<Boolean> castAvailable;
    private final MutableLiveData<List<MediaRouter.RouteInfo>> routes;
    private final MutableLiveData<ConnectionState> connectionState;
    private final MutableLiveData<String> deviceName;
    private final ConnectListener connectListener;
    /**
     * Set only when the picker opens during local PLAYING without a connected cast session, and
     * cleared when the picker closes, so one open and close pairs one call on each side.
     */
    private PlaybackState resumeState;
    private SessionManagerListener<CastSession> sessionListener;
    private MediaRouter.Callback routeCallback;
    private RemoteMediaClient.Callback remoteCallback;
    private MediaRouteSelector routeSelector;
    /**
     * Taken from the current session when it connects or disconnects, and used by the status
     * callback to read the remote player state.
     */
    @Nullable
    private RemoteMediaClient remoteClient;

    public CastPresenter(
            @NonNull ControlsEventDispatcher dispatcher,
            @NonNull final c_2 corePlayer,
            @NonNull ConfigProvider configProvider,
            @NonNull List<CastController> listeners,
            @NonNull UiVisibilityController uiVisibilityController,
            @Nullable MediaRouter mediaRouter,
            @Nullable SessionManager sessionManager,
            @NonNull final PlayerEventDispatcher playerDispatcher,
            ConnectListener connectListener
    ) {
        super(dispatcher);
        this.corePlayer = corePlayer;
        this.configProvider = configProvider;
        this.listeners = listeners;
        this.uiVisibility = uiVisibilityController;
        this.mediaRouter = mediaRouter;
        this.sessionManager = sessionManager;
        this.dispatcher = playerDispatcher;
        this.connectListener = connectListener;

        // The enabled flag is cached on the shared CHROMECAST constant: once a support check
        // passes it stays true, and while it is false each new presenter asks FeatureChecker
        // again.
        CastFeature feature = CastFeature.CHROMECAST;
        if (!feature.enabled) {
            feature.enabled = FeatureChecker.isSupported(feature.featureName);
        }

        // When the feature is unsupported, none of the callbacks or the route selector are
        // created, and they stay null.
        if (feature.enabled) {
            this.remoteCallback = new RemoteMediaClient.Callback() {
                @Override
                public final void onStatusUpdated() {
                    super.onStatusUpdated();

                    boolean matching;
                    // matching is true exactly when a remote client is held.
                    if (remoteClient == null) {
                        matching = false;
                    } else {
                        matching = remoteClient != null;
                    }

                    if (matching) {
                        MediaStatus mediaStatus = remoteClient.getMediaStatus();
                        // 2 is MediaStatus.PLAYER_STATE_PLAYING
                        if (mediaStatus != null && mediaStatus.getPlayerState() == 2) {
                            // This is the only place that sets CONNECTED, so a started or resumed
                            // session shows as connected only after the receiver reports that it
                            // is playing.
                            connectionState.setValue(ConnectionState.CONNECTED);
                        }
                    }
                }
            };
            // Maps the Cast session lifecycle onto the presenter's LiveData: starting and resuming
            // mean connecting, started and resumed attach the remote client, and failures or an
            // end detach it; ending and suspended events are ignored.
            this.sessionListener = new SessionManagerListener<CastSession>() {
                @Override
                public final void onSessionStarting(CastSession s) {
                    handleConnecting(s);
                }

                @Override
                public final void onSessionStarted(CastSession s, String id) {
                    handleConnected(s);
                }

                @Override
                public final void onSessionStartFailed(CastSession s, int error) {
                    // The state becomes ERROR before the shared disconnect cleanup runs, so
                    // observers see ERROR and not DISCONNECTED.
                    connectionState.setValue(ConnectionState.ERROR);
                    handleDisconnected(s);
                }

                @Override
                public final void onSessionEnding(CastSession s) {
                }

                @Override
                public final void onSessionEnded(CastSession s, int error) {
                    connectionState.setValue(ConnectionState.DISCONNECTED);
                    handleDisconnected(s);
                }

                @Override
                public final void onSessionResuming(CastSession s, String error) {
                    handleConnecting(s);
                }

                @Override
                public final void onSessionResumed(CastSession s, boolean wasSuspended) {
                    handleConnected(s);
                }

                @Override
                public final void onSessionResumeFailed(CastSession s, int error) {
                    connectionState.setValue(ConnectionState.ERROR);
                    handleDisconnected(s);
                }

                @Override
                public final void onSessionSuspended(CastSession s, int error) {
                }

                // Publishes the device's friendly name, or null when the session has no device,
                // then CONNECTING, then sets the ad break flag on the UI controller and notifies
                // the connect listener.
                private void handleConnecting(CastSession session) {
                    String name = null;
                    CastDevice device = session.getCastDevice();
                    if (device != null) {
                        name = device.getFriendlyName();
                    }
                    deviceName.setValue(name);
                    connectionState.setValue(ConnectionState.CONNECTING);
                    uiVisibility.setAdBreakActive(true);
                    connectListener.onConnecting();
                }

                // Does not change the connection state; it only stores the session's remote client
                // and subscribes the status callback, which later reports CONNECTED.
                private void handleConnected(CastSession session) {
                    String name = null;
                    CastDevice device = session.getCastDevice();
                    if (device != null) {
                        name = device.getFriendlyName();
                    }

                    deviceName.setValue(name);
                    remoteClient = session.getRemoteMediaClient();
                    if (remoteClient != null) {
                        remoteClient.registerCallback(remoteCallback);
                    }
                }

                // Undoes handleConnecting and handleConnected: clears the name, resets the ad
                // break flag, and unsubscribes the status callback from the ending session's
                // remote client, which stays stored in remoteClient.
                private void handleDisconnected(CastSession session) {
                    deviceName.setValue(null);
                    uiVisibility.setAdBreakActive(false);
                    remoteClient = session.getRemoteMediaClient();
                    if (remoteClient != null) {
                        remoteClient.unregisterCallback(remoteCallback);
                    }
                }
            };
            // All three overrides do the same thing: rebuild the whole list from the router
            // instead of applying the single changed route. This callback is registered only while
            // the picker is visible.
            this.routeCallback = new MediaRouter.Callback() {
                @Override
                public final void onRouteAdded(MediaRouter router, MediaRouter.RouteInfo route) {
                    super.onRouteAdded(router, route);
                    boolean canCast = CastPresenter.this.mediaRouter != null && CastPresenter.this.sessionManager != null;
                    if (canCast) {
                        List<MediaRouter.RouteInfo> allRoutes = CastPresenter.this.mediaRouter.getRoutes();
                        ArrayList<MediaRouter.RouteInfo> castRoutes = new ArrayList<MediaRouter.RouteInfo>();

                        // Keeps only routes whose extras hold a CastDevice and skips equal
                        // duplicates; for example, routes [phone speaker, living-room TV with a
                        // cast device bundle] produce [living-room TV].
                        for (MediaRouter.RouteInfo r : allRoutes) {
                            CastDevice device = CastDevice.getFromBundle(r.getExtras());
                            if (device != null && !castRoutes.contains(r)) {
                                castRoutes.add(r);
                            }
                        }

                        // A new list is published each time, so observers never see an earlier
                        // list change in place.
                        routes.setValue(castRoutes);
                    }
                }

                @Override
                public final void onRouteRemoved(MediaRouter router, MediaRouter.RouteInfo route) {
                    super.onRouteRemoved(router, route);
                    boolean canCast = CastPresenter.this.mediaRouter != null && CastPresenter.this.sessionManager != null;
                    if (canCast) {
                        List<MediaRouter.RouteInfo> allRoutes = CastPresenter.this.mediaRouter.getRoutes();
                        ArrayList<MediaRouter.RouteInfo> castRoutes = new ArrayList<MediaRouter.RouteInfo>();

                        for (MediaRouter.RouteInfo r : allRoutes) {
                            CastDevice device = CastDevice.getFromBundle(r.getExtras());
                            if (device != null && !castRoutes.contains(r)) {
                                castRoutes.add(r);
                            }
                        }

                        routes.setValue(castRoutes);
                    }
                }

                @Override
                public final void onRouteChanged(MediaRouter router, MediaRouter.RouteInfo route) {
                    super.onRouteChanged(router, route);
                    boolean canCast = CastPresenter.this.mediaRouter != null && CastPresenter.this.sessionManager != null;
                    if (canCast) {
                        List<MediaRouter.RouteInfo> allRoutes = CastPresenter.this.mediaRouter.getRoutes();
                        ArrayList<MediaRouter.RouteInfo> castRoutes = new ArrayList<MediaRouter.RouteInfo>();

                        for (MediaRouter.RouteInfo r : allRoutes) {
                            CastDevice device = CastDevice.getFromBundle(r.getExtras());
                            if (device != null && !castRoutes.contains(r)) {
                                castRoutes.add(r);
                            }
                        }

                        routes.setValue(castRoutes);
                    }
                }
            };
            // Only routes that support remote playback are discovered while the picker scans.
            this.routeSelector = new MediaRouteSelector.Builder().addControlCategory("android.media.intent.category.REMOTE_PLAYBACK").build();
        }

        // These must exist before the replay of an already connected session below, because the
        // session callbacks write to them.
        castAvailable = new MutableLiveData<Boolean>();
        routes = new MutableLiveData<List<MediaRouter.RouteInfo>>();
        deviceName = new MutableLiveData<String>();
        connectionState = new MutableLiveData<ConnectionState>();
        // Setting null explicitly gives the LiveData a value, so new observers receive null at
        // once instead of waiting for the first route or session event.
        routes.setValue(null);
        deviceName.setValue(null);

        boolean caCaST = mediaRouter != null && sessionManager != null;
        if (caCaST) {
            if (!feature.enabled) {
                feature.enabled = FeatureChecker.isSupported(feature.featureName);
            }
            if (feature.enabled) {
                SessionManager manager = sessionManager;
                manager.addSessionManagerListener(sessionListener, CastSession.class);

                // Pick up a session that was already connected before this presenter existed
                CastSession activeSession = manager.getCurrentCastSession();
                if (activeSession != null) {
                    boolean connected = activeSession.isConnected();

                    if (connected) {
                        // Replaying onSessionStarted stores the name and the remote client of the
                        // existing session; the connection state stays unset until that client
                        // reports playing.
                        sessionListener.onSessionStarted(activeSession, activeSession.getSessionId());
                    }
                }
            }
        }

    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        this.corePlayer = null;
        this.configProvider = null;
        this.dispatcher = null;
        this.uiVisibility = null;
        // The list is the one passed to the constructor, so clear() empties it for the caller too.
        // After onDestroy, methods that use the dispatcher, configProvider, uiVisibility or
        // listeners must not be called.
        this.listeners.clear();
        this.listeners = null;
        boolean canCast = mediaRouter != null && sessionManager != null;
        if (canCast) {
            // Stops any scan started by setVisible and stops session events, so callbacks can no
            // longer touch the fields nulled below.
            mediaRouter.removeCallback(routeCallback);
            sessionManager.removeSessionManagerListener(sessionListener, CastSession.class);
            this.remoteClient = null;
        }
        this.mediaRouter = null;
        this.sessionManager = null;
        this.routeSelector = null;
        this.routeCallback = null;
        this.remoteCallback = null;
        this.sessionListener = null;
    }

    @Override
    public final void onAttach(PlayerConfig config) {
        super.onAttach(config);
        dispatcher.addListener(PlayerEvent.IDLE, this);
        dispatcher.addListener(PlayerEvent.PLAY, this);

    }

    @Override
    public final void onDetach() {
        super.onDetach();
        dispatcher.removeListener(PlayerEvent.IDLE, this);
        dispatcher.removeListener(PlayerEvent.PLAY, this);
    }

    /**
     * Unselects the current route, publishes DISCONNECTED with no device name, and hides the
     * picker, which also ends the route scan.
     */
    public final void disconnect() {
        if (mediaRouter != null && sessionManager != null) {
            // 1 is MediaRouter.UNSELECT_REASON_DISCONNECTED
            mediaRouter.unselect(1);
            connectionState.setValue(ConnectionState.DISCONNECTED);
            deviceName.setValue(null);
            setVisible(false);
        }
    }

    public final LiveData<List<MediaRouter.RouteInfo>> getRoutes() {
        return routes;
    }

    public final LiveData<ConnectionState> getConnectionState() {
        return connectionState;
    }

    public final LiveData<String> getDeviceName() {
        return deviceName;
    }

    @Override
    public final void onConfig(ConfigEvent event) {
        boolean show = mediaRouter != null && sessionManager != null;
        if (show) {
            castAvailable.setValue(true);
        }
    }

    public final LiveData<Boolean> getCastAvailable() {
        return castAvailable;
    }

    /**
     * On each playlist event, availability becomes true only while CONNECTED; if no state has been
     * set yet, null is not CONNECTED, so it becomes false.
     */
    @Override
    public final void onPlaylist2(PlaylistEvent2 playlistEvent) {
        boolean cast = mediaRouter != null && sessionManager != null;
        if (cast) {
            ConnectionState state = connectionState.getValue();
            boolean connected = state == ConnectionState.CONNECTED;
            castAvailable.setValue(connected);
        }
    }

    /**
     * Selecting a route starts a session through the router; the session listener then reports
     * connecting and connected, and the picker is hidden here.
     */
    public final void selectRoute(MediaRouter.RouteInfo route) {
        boolean castC = mediaRouter != null && sessionManager != null;
        if (castC) {
            mediaRouter.selectRoute(route);
            setVisible(false);
        }
    }

    @Override
    public final void setVisible(Boolean visible) {
        boolean manager = mediaRouter != null && sessionManager != null;
        if (manager) {
            boolean should = visible != null ? visible : false;
            // Showing registers the route callback with an active scan, so the route list
            // refreshes while the picker is open; hiding removes it.
            if (should) {
                boolean manageable = mediaRouter != null && sessionManager != null;
                if (manageable) {
                    // 1 is MediaRouter.CALLBACK_FLAG_PERFORM_ACTIVE_SCAN
                    mediaRouter.addCallback(routeSelector, routeCallback, 1);
                }
            } else {
                mediaRouter.removeCallback(routeCallback);
            }

            super.setVisible(should);

            // The controllers are made active while the picker is shown and inactive when it is
            // hidden.
            ControllerUtils.setActive(listeners, should);

            // Pause local playback while the picker is shown and remember to resume it when hidden
            ConnectionState value = connectionState.getValue();
            // Example: locally PLAYING and not connected, opening the picker stores PLAYING and
            // calls b(); closing it then calls a() and clears the field. When the cast session is
            // CONNECTED, nothing is stored and closing makes no call.
            if (should && configProvider.getPlaybackState() == PlaybackState.PLAYING && value != ConnectionState.CONNECTED) {
                resumeState = configProvider.getPlaybackState();
                corePlayer.B.a().b();
            }

            if (!should && resumeState == PlaybackState.PLAYING) {
                resumeState = null;
                corePlayer.B.a().a();
            }

            // The dragging flag on the UI controller follows the picker's visibility.
            uiVisibility.setDragging(should);
        } else {
            // Without a router and a session manager, the picker is always hidden whatever was
            // asked, and no scan or playback change takes place.
            super.setVisible(false);
            ControllerUtils.setActive(listeners, false);
            uiVisibility.setDragging(false);
        }
    }

    /**
     * Called only from handleConnecting, when a session starts or resumes, after the state has
     * become CONNECTING.
     */
    public interface ConnectListener {
        void onConnecting();
    }
}
