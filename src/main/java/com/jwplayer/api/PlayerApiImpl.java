/*
 * Implements the public player API as a facade that passes each call on to collaborators given to
 * the constructor. Construction stores every collaborator and posts creation of the lifecycle
 * observer to the handler. It then registers weak references with the shared update manager,
 * starts that manager's update task when none exists yet, and tells the registered ApiListeners
 * that the API is ready. Event subscription maps each public EventType onto a typed dispatcher
 * plus its sub-event constant, or straight into a listener collection for the three metadata
 * kinds. Configuration and fullscreen calls run synchronously against the config holder, config
 * manager, ad manager and core player, while reset is deferred to the handler.
 */
package com.jwplayer.api;

import app.event.EventListener;
import app.event.EventType;

import android.os.Handler;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;

import app.events.EmsgListener;
import app.events.ExternalMetadataListener;
import app.events.MetadataCueListener;

import app.events2.AdEventDispatcher;
import app.events2.AudioEventDispatcher;
import app.events2.BufferEventDispatcher;
import app.events2.CaptionEventDispatcher;
import app.events2.CastEventDispatcher;
import app.events2.ControlsEventDispatcher;
import app.events2.FullscreenEventDispatcher;
import app.events2.InteractionEventDispatcher;
import app.events2.MetadataEventDispatcher;
import app.events2.PlaybackStateEventDispatcher;
import app.events2.PlayerEventDispatcher;
import app.events2.PlaylistEventDispatcher;
import app.events2.QualityEventDispatcher;
import app.events2.SeekEventDispatcher2;
import app.events2.SetupEventDispatcher;
import app.events2.StreamEventDispatcher;
import app.events2.ViewableEventDispatcher;
import app.events2.VolumeEventDispatcher;

import provider.ConfigHolder;
import app.player.provider.PlaylistItemCallbackController;

import com.jwplayer.pub.api.configuration.PlayerConfig;
import com.jwplayer.pub.api.media.playlists.ExternalMetadata;
import com.jwplayer.pub.view.JWPlayerView;
import com.jwplayer.ui.ControlsManager;
import com.jwplayer.ui.UiVisibilityController;
import com.longtailvideo.jwplayer.core.PlayerCore;
import com.longtailvideo.jwplayer.core.update.UpdateManager;
import com.longtailvideo.jwplayer.core.update.UpdateTask;
import com.longtailvideo.jwplayer.player.WeakMemoryCacheWrapper;

import app.eventtypes.AdEventType;
import app.eventtypes.AudioEventType;
import app.eventtypes.BufferEventType;
import app.eventtypes.CaptionEventType;
import app.eventtypes.CastEventType;
import app.eventtypes.ControlsEventType;
import app.eventtypes.FullscreenEvent;
import app.eventtypes.MetadataEventType;
import app.eventtypes.PlaybackStateEventType;
import app.eventtypes.PlayerEvent;
import app.eventtypes.PlayerTimeEvent;
import app.eventtypes.PlaylistEvent;
import app.eventtypes.QualityEvent;
import app.eventtypes.StreamEvent;
import app.eventtypes.SetupEventType;
import app.eventtypes.InteractionEvent;
import app.eventtypes.VisibilityEvent;
import app.eventtypes.VolumeEventType;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

import ads.AdManager;

import adview.AdPlayerView;

import state.DbMigrationUtils;
import state.EventHub;
import state.PlayerStateStore;
import state.StateListener;
import state.CaptionsController;
import state.SharingController;
import state.PipController;

import app.playback.PlaybackController;
import playback.PlaylistSource;

import external.MetadataManager;

import app.playerapi.AccessibilityHelper;
import app.playerapi.PlayerApi;
import app.playerapi.PluginManager;

import listeners.ApiListener;
import listeners.ControllerListener;

import app.metadata.AnalyticsBinding;
import app.metadata.EventMessageDispatcher;
import app.metadata.ListenerRegistry;

import configsync.ConfigManager;

import reset.ResetController;

import playlist.PlaylistStore;

/**
 * Fields without an access modifier (updateManager, stateListener, configManager, resetController,
 * analyticsBinding, controllerListener, weakMemoryCache, listeners, playlistStore,
 * viewableDispatcher and viewableEvents) can be read and replaced by other classes in this
 * package. A change to their type or meaning therefore reaches beyond this class.
 */
public final class PlayerApiImpl implements PlayerApi {
   private final PlayerStateStore playerStateStore;
   private final EventHub eventHub;
   /**
    * Shared with other players built on the same manager. The constructor appends to its
    * stateListeners, playlistStores and controllerListeners lists and may create its updateTask.
    */
   UpdateManager updateManager;
   final StateListener stateListener;

   private WebView webView;
   private ConfigHolder configHolder;
   private JWPlayerView playerView;
   ConfigManager configManager;
   ResetController resetController;
   AnalyticsBinding analyticsBinding;
   /**
    * Stays null until the task posted by the constructor runs on the handler, so code that runs
    * during construction, including the onReady callbacks, must not rely on it.
    */
   private PrivateLifecycleObserverPi lifecycleObserver;
   private AdManager adManager;
   private MetadataManager metadataManager;
   private UiVisibilityController uiVisibilityController;
   private PlaylistSource playlistSource;
   private ControlsManager controlsManager;
   /**
    * Runs the deferred work of this class: creation of the lifecycle observer and every reset
    * requested through reset().
    */
   private final Handler handler;
   private final DbMigrationUtils configLoader;
   /**
    * Its public listeners collection receives IN_PLAYLIST_TIMED_METADATA subscriptions directly,
    * without any dispatcher in between.
    */
   private ListenerRegistry timedMetadataSource;
   private PlaylistItemCallbackController playlistItemCallbackController;
   /**
    * Its public listeners collection receives EVENT_MESSAGE_METADATA subscriptions directly, and
    * each listener is cast to EmsgListener first.
    */
   private EventMessageDispatcher eventMetadataSource;
   private PluginManager pluginManager;
   private AccessibilityHelper accessibilityHelper;
   ControllerListener controllerListener;
   WeakMemoryCacheWrapper weakMemoryCache;
   /**
    * Listeners told once, at the end of construction, that the API is ready. Being a set, adding
    * the same listener twice keeps one entry, so onReady reaches it once. Iteration works on a
    * snapshot, so a listener may add or remove listeners inside onReady without a
    * ConcurrentModificationException.
    */
   CopyOnWriteArraySet<ApiListener> listeners = new CopyOnWriteArraySet<>();
   PlaylistStore playlistStore;
   ViewableEventDispatcher viewableDispatcher;
   private PlayerEventDispatcher playerEventDispatcher;
   private AdEventDispatcher adEventDispatcher;
   private AudioEventDispatcher audioEventDispatcher;
   private BufferEventDispatcher bufferEventDispatcher;
   private CaptionEventDispatcher captionEventDispatcher;
   private ControlsEventDispatcher controlsEventDispatcher;
   private MetadataEventDispatcher metadataEventDispatcher;
   private PlaylistEventDispatcher playlistEventDispatcher;
   private QualityEventDispatcher qualityEventDispatcher;
   private StreamEventDispatcher streamEventDispatcher;
   private InteractionEventDispatcher interactionEventDispatcher;
   private PlaybackStateEventDispatcher playbackStateEventDispatcher;
   /**
    * Serves the TIME, SEEK and SEEKED subscriptions, keyed by the PlayerTimeEvent constants.
    */
   private SeekEventDispatcher2 seekEventDispatcher;
   /**
    * VIEWABLE subscriptions go through this field, not through viewableDispatcher, so the
    * dispatcher that fires VIEWABLE events must be the one passed as the viewableEvents argument.
    */
   ViewableEventDispatcher viewableEvents;
   private VolumeEventDispatcher volumeEventDispatcher;
   private SetupEventDispatcher setupEventDispatcher;
   private FullscreenEventDispatcher fullscreenEventDispatcher;
   private CastEventDispatcher castEventDispatcher;
   private final CaptionsController captionsController;
   private final SharingController sharingController;
   private final PipController pipController;
   private PlaybackController playbackController;
   private PlayerCore corePlayer;

   /**
    * Every argument is kept as given. The handler, updateManager and its fields, and the listener
    * set are dereferenced right away, so a null for any of them throws NullPointerException before
    * any listener hears onReady. Steps run in this order: store fields, post the observer
    * creation, register weak references, start the update task if needed, then notify listeners.
    */
   public PlayerApiImpl(Lifecycle lifecycle, Handler handler, JWPlayerView playerView, WebView webView, PlayerCore corePlayer, StateListener stateListener, UpdateManager updateManager, ConfigHolder configHolder, AdManager adManager, MetadataManager metadataManager, ListenerRegistry timedMetadataSource, PlaylistItemCallbackController playlistItemCallbackController, EventMessageDispatcher eventMetadataSource, PluginManager pluginManager, AccessibilityHelper accessibilityHelper, ControllerListener controllerListener, WeakMemoryCacheWrapper weakMemoryCache, PlaylistStore playlistStore, ViewableEventDispatcher viewableDispatcher, PlayerEventDispatcher playerEventDispatcher, AdEventDispatcher adEventDispatcher, AudioEventDispatcher audioEventDispatcher, BufferEventDispatcher bufferEventDispatcher, CaptionEventDispatcher captionEventDispatcher, ControlsEventDispatcher controlsEventDispatcher, MetadataEventDispatcher metadataEventDispatcher, PlaylistEventDispatcher playlistEventDispatcher, QualityEventDispatcher qualityEventDispatcher, StreamEventDispatcher streamEventDispatcher, InteractionEventDispatcher interactionEventDispatcher, PlaybackStateEventDispatcher playbackStateEventDispatcher, SeekEventDispatcher2 seekEventDispatcher, ViewableEventDispatcher viewableEvents, VolumeEventDispatcher volumeEventDispatcher, SetupEventDispatcher setupEventDispatcher, FullscreenEventDispatcher fullscreenEventDispatcher, CastEventDispatcher castEventDispatcher, ControlsManager controlsManager, UiVisibilityController uiVisibilityController, ConfigManager configManager, ResetController resetController, AnalyticsBinding analyticsBinding, PlaybackController playbackController, PlayerStateStore playerStateStore, EventHub eventHub, CaptionsController captionsController, SharingController sharingController, PipController pipController, PlaylistSource playlistSource, DbMigrationUtils configLoader) {
      // Every field is assigned before the post and before the ready notification, so a listener
      // that reaches back into this object during onReady finds all collaborators in place.
      this.handler = handler;
      this.playerView = playerView;
      this.webView = webView;
      this.corePlayer = corePlayer;
      this.stateListener = stateListener;
      this.updateManager = updateManager;
      this.configHolder = configHolder;
      this.adManager = adManager;
      this.metadataManager = metadataManager;
      this.playbackController = playbackController;
      this.playerStateStore = playerStateStore;
      this.eventHub = eventHub;
      this.playlistSource = playlistSource;
      this.configLoader = configLoader;
      this.timedMetadataSource = timedMetadataSource;
      this.playlistItemCallbackController = playlistItemCallbackController;
      this.eventMetadataSource = eventMetadataSource;
      this.pluginManager = pluginManager;
      this.accessibilityHelper = accessibilityHelper;
      this.controllerListener = controllerListener;
      this.weakMemoryCache = weakMemoryCache;
      this.playlistStore = playlistStore;
      this.viewableDispatcher = viewableDispatcher;
      this.playerEventDispatcher = playerEventDispatcher;
      this.adEventDispatcher = adEventDispatcher;
      this.audioEventDispatcher = audioEventDispatcher;
      this.bufferEventDispatcher = bufferEventDispatcher;
      this.captionEventDispatcher = captionEventDispatcher;
      this.controlsEventDispatcher = controlsEventDispatcher;
      this.metadataEventDispatcher = metadataEventDispatcher;
      this.playlistEventDispatcher = playlistEventDispatcher;
      this.qualityEventDispatcher = qualityEventDispatcher;
      this.streamEventDispatcher = streamEventDispatcher;
      this.interactionEventDispatcher = interactionEventDispatcher;
      this.playbackStateEventDispatcher = playbackStateEventDispatcher;
      this.seekEventDispatcher = seekEventDispatcher;
      this.viewableEvents = viewableEvents;
      this.volumeEventDispatcher = volumeEventDispatcher;
      this.setupEventDispatcher = setupEventDispatcher;
      this.fullscreenEventDispatcher = fullscreenEventDispatcher;
      this.castEventDispatcher = castEventDispatcher;
      this.controlsManager = controlsManager;
      this.uiVisibilityController = uiVisibilityController;
      this.configManager = configManager;
      this.resetController = resetController;
      this.analyticsBinding = analyticsBinding;
      this.captionsController = captionsController;
      this.sharingController = sharingController;
      this.pipController = pipController;
      // The lifecycle observer is created on the handler's thread
      handler.post(() -> {
         // Handler.post always queues the task, even when called on the handler's own thread. The
         // observer is therefore built only after the constructor has returned, which is after
         // onReady has already been delivered.
         this.createLifecycleObserver(lifecycle);
      });
      // Local alias for the shared manager; the lists and the task below belong to it, not to this
      // instance.
      UpdateManager uM = this.updateManager;

      // Weak references let the manager reach these three objects without keeping them reachable.
      // Each construction appends new entries, so two players sharing one manager each register
      // their own state listener, playlist store and controller listener.
      uM.stateListeners.add(new WeakReference(stateListener));
      uM.playlistStores.add(new WeakReference(playlistStore));
      uM.controllerListeners.add(new WeakReference(controllerListener));
      // Start the update task only once
      if (uM.updateTask == null) {
         uM.updateTask = new UpdateTask(uM.context, uM.client, uM.settings, uM);
         uM.updateTask.execute();
      }

      // controllerListener is also the first entry of the listener set, so it is the one listener
      // sure to receive onReady. Listeners added to the set later never hear the ready call,
      // because it is made only here.
      this.listeners.add(controllerListener);
      // Runs synchronously before the constructor returns. An exception thrown from any onReady
      // stops the loop for the remaining listeners and propagates out of the constructor.
      this.notifyListenersReady();
   }

   private void notifyListenersReady() {
      // Calls onReady on each listener in the set's insertion order, using a snapshot taken when
      // the loop begins.
      for (ApiListener listener : this.listeners) {
         listener.onReady();
      }

   }

   private void createLifecycleObserver(Lifecycle lifecycle) {
      // The observer receives this instance and the lifecycle, which ties this API to the
      // lifecycle it watches. The field is written on the handler's thread.
      this.lifecycleObserver = new PrivateLifecycleObserverPi(lifecycle, this);
   }

   private void resetState() {
      // Reached only through the task posted by reset(), so the reset controller always runs on
      // the handler's thread, never on the caller's.
      this.resetController.reset(null, null);
   }

   @Override
   public final PlayerConfig getConfig() {
      // Reads the holder directly. Because setConfig writes the holder before notifying anyone,
      // this returns the new config even from inside the config callbacks that setConfig triggers.
      return this.configHolder.config;
   }

   @Override
   public final boolean addEventListener(@NonNull EventType eventType, @NonNull EventListener eventListener) {
      // Each public event type maps to one dispatcher and one of its sub-event constants, and the
      // dispatcher's boolean result is returned unchanged. For example, addEventListener(PIP_OPEN,
      // l) calls playbackStateEventDispatcher.addListener(PlaybackStateEventType.OPEN, l).
      // Constant names drop their public prefix: RELATED_PLAY becomes StreamEvent.PLAY and
      // SHARING_CLICK becomes InteractionEvent.CLICK.
      switch(eventType) {
      case TIME:
         return this.seekEventDispatcher.addListener(PlayerTimeEvent.TIME, eventListener);
      case SEEK:
         return this.seekEventDispatcher.addListener(PlayerTimeEvent.SEEK, eventListener);
      case COMPLETE:
         return this.playerEventDispatcher.addListener(PlayerEvent.COMPLETE, eventListener);
      case LEVELS:
         return this.qualityEventDispatcher.addListener(QualityEvent.LEVELS, eventListener);
      case IN_PLAYLIST_TIMED_METADATA:
         // The three metadata types go straight into listener collections instead of through a
         // dispatcher. The listener must implement the matching interface (MetadataCueListener here,
         // ExternalMetadataListener and EmsgListener below), or the cast throws ClassCastException.
         return this.timedMetadataSource.listeners.add((MetadataCueListener)eventListener);
      case PLAYBACK_RATE_CHANGED:
         return this.playerEventDispatcher.addListener(PlayerEvent.PLAYBACK_RATE_CHANGED, eventListener);
      case RELATED_PLAY:
         return this.streamEventDispatcher.addListener(StreamEvent.PLAY, eventListener);
      case FULLSCREEN:
         return this.fullscreenEventDispatcher.addListener(FullscreenEvent.FULLSCREEN, eventListener);
      case VOLUME:
         return this.volumeEventDispatcher.addListener(VolumeEventType.VOLUME, eventListener);
      case ERROR:
         return this.playerEventDispatcher.addListener(PlayerEvent.ERROR, eventListener);
      // BUFFER is served by playerEventDispatcher, while the similarly named BUFFER_CHANGE goes to
      // bufferEventDispatcher, so the two subscriptions reach different dispatchers.
      case BUFFER:
         return this.playerEventDispatcher.addListener(PlayerEvent.BUFFER, eventListener);
      case LEVELS_CHANGED:
         return this.qualityEventDispatcher.addListener(QualityEvent.LEVELS_CHANGED, eventListener);
      case EXTERNAL_METADATA:
         // Adds to the metadata manager's own listener collection, so the listener must implement
         // ExternalMetadataListener or the cast throws.
         return this.metadataManager.listeners.add((ExternalMetadataListener)eventListener);
      case IDLE:
         return this.playerEventDispatcher.addListener(PlayerEvent.IDLE, eventListener);
      case SHARING_OPEN:
         return this.interactionEventDispatcher.addListener(InteractionEvent.OPEN, eventListener);
      case BUFFER_CHANGE:
         return this.bufferEventDispatcher.addListener(BufferEventType.BUFFER_CHANGE, eventListener);
      // READY is served by setupEventDispatcher. It is separate from the onReady call the
      // constructor makes on ApiListeners.
      case READY:
         return this.setupEventDispatcher.addListener(SetupEventType.READY, eventListener);
      case PIP_CLOSE:
         return this.playbackStateEventDispatcher.addListener(PlaybackStateEventType.CLOSE, eventListener);
      case AUDIO_TRACK_CHANGED:
         return this.audioEventDispatcher.addListener(AudioEventType.AUDIO_TRACK_CHANGED, eventListener);
      // Uses viewableEvents rather than viewableDispatcher; removeEventListener uses the same
      // field, so adding and removing stay paired.
      case VIEWABLE:
         return this.viewableEvents.addListener(VisibilityEvent.VIEWABLE, eventListener);
      case DISPLAY_CLICK:
         return this.controlsEventDispatcher.addListener(ControlsEventType.DISPLAY_CLICK, eventListener);
      case SETUP_ERROR:
         return this.setupEventDispatcher.addListener(SetupEventType.SETUP_ERROR, eventListener);
      case AUDIO_TRACKS:
         return this.audioEventDispatcher.addListener(AudioEventType.AUDIO_TRACKS, eventListener);
      case AD_BREAK_START:
         return this.adEventDispatcher.addListener(AdEventType.AD_BREAK_START, eventListener);
      case BEFORE_PLAY:
         return this.adEventDispatcher.addListener(AdEventType.BEFORE_PLAY, eventListener);
      case AD_BREAK_IGNORED:
         return this.adEventDispatcher.addListener(AdEventType.AD_BREAK_IGNORED, eventListener);
      case META:
         return this.metadataEventDispatcher.addListener(MetadataEventType.META, eventListener);
      case PIP_OPEN:
         return this.playbackStateEventDispatcher.addListener(PlaybackStateEventType.OPEN, eventListener);
      case BEFORE_COMPLETE:
         return this.adEventDispatcher.addListener(AdEventType.BEFORE_COMPLETE, eventListener);
      case FIRST_FRAME:
         return this.playerEventDispatcher.addListener(PlayerEvent.FIRST_FRAME, eventListener);
      case PLAYLIST_ITEM:
         return this.playlistEventDispatcher.addListener(PlaylistEvent.PLAYLIST_ITEM, eventListener);
      case CONTROLS:
         return this.controlsEventDispatcher.addListener(ControlsEventType.CONTROLS, eventListener);
      case SHARING_CLOSE:
         return this.interactionEventDispatcher.addListener(InteractionEvent.CLOSE, eventListener);
      case PLAYLIST:
         return this.playlistEventDispatcher.addListener(PlaylistEvent.PLAYLIST, eventListener);
      case CAST:
         return this.castEventDispatcher.addListener(CastEventType.CAST, eventListener);
      case PAUSE:
         return this.playerEventDispatcher.addListener(PlayerEvent.PAUSE, eventListener);
      case MUTE:
         return this.volumeEventDispatcher.addListener(VolumeEventType.MUTE, eventListener);
      case VISUAL_QUALITY:
         return this.qualityEventDispatcher.addListener(QualityEvent.VISUAL_QUALITY, eventListener);
      case AD_CLICK:
         return this.adEventDispatcher.addListener(AdEventType.AD_CLICK, eventListener);
      case EVENT_MESSAGE_METADATA:
         return this.eventMetadataSource.listeners.add((EmsgListener)eventListener);
      case SHARING_CLICK:
         return this.interactionEventDispatcher.addListener(InteractionEvent.CLICK, eventListener);
      case CAPTIONS_LIST:
         return this.captionEventDispatcher.addListener(CaptionEventType.CAPTIONS_LIST, eventListener);
      case AD_REQUEST:
         return this.adEventDispatcher.addListener(AdEventType.AD_REQUEST, eventListener);
      case SEEKED:
         return this.seekEventDispatcher.addListener(PlayerTimeEvent.SEEKED, eventListener);
      case AD_SCHEDULE:
         return this.adEventDispatcher.addListener(AdEventType.AD_SCHEDULE, eventListener);
      case AD_PAUSE:
         return this.adEventDispatcher.addListener(AdEventType.AD_PAUSE, eventListener);
      case RELATED_OPEN:
         return this.streamEventDispatcher.addListener(StreamEvent.OPEN, eventListener);
      case AD_TIME:
         return this.adEventDispatcher.addListener(AdEventType.AD_TIME, eventListener);
      case METADATA_CUE_PARSED:
         return this.metadataEventDispatcher.addListener(MetadataEventType.METADATA_CUE_PARSED, eventListener);
      case AD_STARTED:
         return this.adEventDispatcher.addListener(AdEventType.AD_STARTED, eventListener);
      case AD_META:
         return this.adEventDispatcher.addListener(AdEventType.AD_META, eventListener);
      case CAPTIONS_CHANGED:
         return this.captionEventDispatcher.addListener(CaptionEventType.CAPTIONS_CHANGED, eventListener);
      case AD_ERROR:
         return this.adEventDispatcher.addListener(AdEventType.AD_ERROR, eventListener);
      case RELATED_CLOSE:
         return this.streamEventDispatcher.addListener(StreamEvent.CLOSE, eventListener);
      case WARNING:
         return this.playerEventDispatcher.addListener(PlayerEvent.WARNING, eventListener);
      case PLAY:
         return this.playerEventDispatcher.addListener(PlayerEvent.PLAY, eventListener);
      case AD_PLAY:
         return this.adEventDispatcher.addListener(AdEventType.AD_PLAY, eventListener);
      case AD_SKIPPED:
         return this.adEventDispatcher.addListener(AdEventType.AD_SKIPPED, eventListener);
      case AD_VIEWABLE_IMPRESSION:
         return this.adEventDispatcher.addListener(AdEventType.AD_VIEWABLE_IMPRESSION, eventListener);
      case AD_IMPRESSION:
         return this.adEventDispatcher.addListener(AdEventType.AD_IMPRESSION, eventListener);
      case PLAYLIST_COMPLETE:
         return this.playlistEventDispatcher.addListener(PlaylistEvent.PLAYLIST_COMPLETE, eventListener);
      case CONTROLBAR_VISIBILITY:
         return this.controlsEventDispatcher.addListener(ControlsEventType.CONTROLBAR_VISIBILITY, eventListener);
      case AD_COMPANIONS:
         return this.adEventDispatcher.addListener(AdEventType.AD_COMPANIONS, eventListener);
      case AD_BREAK_END:
         return this.adEventDispatcher.addListener(AdEventType.AD_BREAK_END, eventListener);
      case AD_WARNING:
         return this.adEventDispatcher.addListener(AdEventType.AD_WARNING, eventListener);
      case AD_COMPLETE:
         return this.adEventDispatcher.addListener(AdEventType.AD_COMPLETE, eventListener);
      // Any event type with no case above is not subscribed anywhere. The call returns false and
      // throws nothing.
      default:
         return false;
      }
   }

   @Override
   public final void setFullscreen(boolean fullscreen, boolean notify) {
      // The ad view is told first when one exists. A null adPlayerView means there is no ad view,
      // and only the core player is updated.
      AdPlayerView adPlayerView = this.adManager.adPlayerView;
      if (adPlayerView != null) {
         adPlayerView.handleFullscreen(fullscreen);
      }

      PlayerCore cP = this.corePlayer;
      // The core's fullscreen handler changes the display first. After that the state store
      // records the same flag under the key "fullscreen", so the state matches what the handler
      // was told.
      cP.fullscreenHandler.setFullscreen(fullscreen);
      cP.stateStore.getState().setBoolean("fullscreen", fullscreen);
   }

   @Override
   public final boolean removeEventListener(@NonNull EventType eventType, @NonNull EventListener eventListener) {
      // Mirrors addEventListener case for case. A new event type must be added to both switches
      // with the same dispatcher and constant, or a listener added through one method cannot be
      // removed through the other.
      switch(eventType) {
      case TIME:
         return this.seekEventDispatcher.removeListener(PlayerTimeEvent.TIME, eventListener);
      case SEEK:
         return this.seekEventDispatcher.removeListener(PlayerTimeEvent.SEEK, eventListener);
      case COMPLETE:
         return this.playerEventDispatcher.removeListener(PlayerEvent.COMPLETE, eventListener);
      case LEVELS:
         return this.qualityEventDispatcher.removeListener(QualityEvent.LEVELS, eventListener);
      case IN_PLAYLIST_TIMED_METADATA:
         // The same cast runs on removal, so passing a listener that does not implement
         // MetadataCueListener throws ClassCastException instead of returning false.
         return this.timedMetadataSource.listeners.remove((MetadataCueListener)eventListener);
      case PLAYBACK_RATE_CHANGED:
         return this.playerEventDispatcher.removeListener(PlayerEvent.PLAYBACK_RATE_CHANGED, eventListener);
      case RELATED_PLAY:
         return this.streamEventDispatcher.removeListener(StreamEvent.PLAY, eventListener);
      case FULLSCREEN:
         return this.fullscreenEventDispatcher.removeListener(FullscreenEvent.FULLSCREEN, eventListener);
      case VOLUME:
         return this.volumeEventDispatcher.removeListener(VolumeEventType.VOLUME, eventListener);
      case ERROR:
         return this.playerEventDispatcher.removeListener(PlayerEvent.ERROR, eventListener);
      case BUFFER:
         return this.playerEventDispatcher.removeListener(PlayerEvent.BUFFER, eventListener);
      case LEVELS_CHANGED:
         return this.qualityEventDispatcher.removeListener(QualityEvent.LEVELS_CHANGED, eventListener);
      case EXTERNAL_METADATA:
         return this.metadataManager.listeners.remove((ExternalMetadataListener)eventListener);
      case IDLE:
         return this.playerEventDispatcher.removeListener(PlayerEvent.IDLE, eventListener);
      case SHARING_OPEN:
         return this.interactionEventDispatcher.removeListener(InteractionEvent.OPEN, eventListener);
      case BUFFER_CHANGE:
         return this.bufferEventDispatcher.removeListener(BufferEventType.BUFFER_CHANGE, eventListener);
      case READY:
         return this.setupEventDispatcher.removeListener(SetupEventType.READY, eventListener);
      case PIP_CLOSE:
         return this.playbackStateEventDispatcher.removeListener(PlaybackStateEventType.CLOSE, eventListener);
      case AUDIO_TRACK_CHANGED:
         return this.audioEventDispatcher.removeListener(AudioEventType.AUDIO_TRACK_CHANGED, eventListener);
      case VIEWABLE:
         // Removes from viewableEvents, the same dispatcher that addEventListener registered
         // VIEWABLE listeners with.
         return this.viewableEvents.removeListener(VisibilityEvent.VIEWABLE, eventListener);
      case DISPLAY_CLICK:
         return this.controlsEventDispatcher.removeListener(ControlsEventType.DISPLAY_CLICK, eventListener);
      case SETUP_ERROR:
         return this.setupEventDispatcher.removeListener(SetupEventType.SETUP_ERROR, eventListener);
      case AUDIO_TRACKS:
         return this.audioEventDispatcher.removeListener(AudioEventType.AUDIO_TRACKS, eventListener);
      case AD_BREAK_START:
         return this.adEventDispatcher.removeListener(AdEventType.AD_BREAK_START, eventListener);
      case BEFORE_PLAY:
         return this.adEventDispatcher.removeListener(AdEventType.BEFORE_PLAY, eventListener);
      case AD_BREAK_IGNORED:
         return this.adEventDispatcher.removeListener(AdEventType.AD_BREAK_IGNORED, eventListener);
      case META:
         return this.metadataEventDispatcher.removeListener(MetadataEventType.META, eventListener);
      case PIP_OPEN:
         return this.playbackStateEventDispatcher.removeListener(PlaybackStateEventType.OPEN, eventListener);
      case BEFORE_COMPLETE:
         return this.adEventDispatcher.removeListener(AdEventType.BEFORE_COMPLETE, eventListener);
      case FIRST_FRAME:
         return this.playerEventDispatcher.removeListener(PlayerEvent.FIRST_FRAME, eventListener);
      case PLAYLIST_ITEM:
         return this.playlistEventDispatcher.removeListener(PlaylistEvent.PLAYLIST_ITEM, eventListener);
      case CONTROLS:
         return this.controlsEventDispatcher.removeListener(ControlsEventType.CONTROLS, eventListener);
      case SHARING_CLOSE:
         return this.interactionEventDispatcher.removeListener(InteractionEvent.CLOSE, eventListener);
      case PLAYLIST:
         return this.playlistEventDispatcher.removeListener(PlaylistEvent.PLAYLIST, eventListener);
      case CAST:
         return this.castEventDispatcher.removeListener(CastEventType.CAST, eventListener);
      case PAUSE:
         return this.playerEventDispatcher.removeListener(PlayerEvent.PAUSE, eventListener);
      case MUTE:
         return this.volumeEventDispatcher.removeListener(VolumeEventType.MUTE, eventListener);
      case VISUAL_QUALITY:
         return this.qualityEventDispatcher.removeListener(QualityEvent.VISUAL_QUALITY, eventListener);
      case AD_CLICK:
         return this.adEventDispatcher.removeListener(AdEventType.AD_CLICK, eventListener);
      case EVENT_MESSAGE_METADATA:
         // Removal from the event-message collection also casts, this time to EmsgListener, with
         // the same ClassCastException for a listener of another type.
         return this.eventMetadataSource.listeners.remove((EmsgListener)eventListener);
      case SHARING_CLICK:
         return this.interactionEventDispatcher.removeListener(InteractionEvent.CLICK, eventListener);
      case CAPTIONS_LIST:
         return this.captionEventDispatcher.removeListener(CaptionEventType.CAPTIONS_LIST, eventListener);
      case AD_REQUEST:
         return this.adEventDispatcher.removeListener(AdEventType.AD_REQUEST, eventListener);
      case SEEKED:
         return this.seekEventDispatcher.removeListener(PlayerTimeEvent.SEEKED, eventListener);
      case AD_SCHEDULE:
         return this.adEventDispatcher.removeListener(AdEventType.AD_SCHEDULE, eventListener);
      case AD_PAUSE:
         return this.adEventDispatcher.removeListener(AdEventType.AD_PAUSE, eventListener);
      case RELATED_OPEN:
         return this.streamEventDispatcher.removeListener(StreamEvent.OPEN, eventListener);
      case AD_TIME:
         return this.adEventDispatcher.removeListener(AdEventType.AD_TIME, eventListener);
      case METADATA_CUE_PARSED:
         return this.metadataEventDispatcher.removeListener(MetadataEventType.METADATA_CUE_PARSED, eventListener);
      case AD_STARTED:
         return this.adEventDispatcher.removeListener(AdEventType.AD_STARTED, eventListener);
      case AD_META:
         return this.adEventDispatcher.removeListener(AdEventType.AD_META, eventListener);
      case CAPTIONS_CHANGED:
         return this.captionEventDispatcher.removeListener(CaptionEventType.CAPTIONS_CHANGED, eventListener);
      case AD_ERROR:
         return this.adEventDispatcher.removeListener(AdEventType.AD_ERROR, eventListener);
      case RELATED_CLOSE:
         return this.streamEventDispatcher.removeListener(StreamEvent.CLOSE, eventListener);
      case WARNING:
         return this.playerEventDispatcher.removeListener(PlayerEvent.WARNING, eventListener);
      case PLAY:
         return this.playerEventDispatcher.removeListener(PlayerEvent.PLAY, eventListener);
      case AD_PLAY:
         return this.adEventDispatcher.removeListener(AdEventType.AD_PLAY, eventListener);
      case AD_SKIPPED:
         return this.adEventDispatcher.removeListener(AdEventType.AD_SKIPPED, eventListener);
      case AD_VIEWABLE_IMPRESSION:
         return this.adEventDispatcher.removeListener(AdEventType.AD_VIEWABLE_IMPRESSION, eventListener);
      case AD_IMPRESSION:
         return this.adEventDispatcher.removeListener(AdEventType.AD_IMPRESSION, eventListener);
      case PLAYLIST_COMPLETE:
         return this.playlistEventDispatcher.removeListener(PlaylistEvent.PLAYLIST_COMPLETE, eventListener);
      case CONTROLBAR_VISIBILITY:
         return this.controlsEventDispatcher.removeListener(ControlsEventType.CONTROLBAR_VISIBILITY, eventListener);
      case AD_COMPANIONS:
         return this.adEventDispatcher.removeListener(AdEventType.AD_COMPANIONS, eventListener);
      case AD_BREAK_END:
         return this.adEventDispatcher.removeListener(AdEventType.AD_BREAK_END, eventListener);
      case AD_WARNING:
         return this.adEventDispatcher.removeListener(AdEventType.AD_WARNING, eventListener);
      case AD_COMPLETE:
         return this.adEventDispatcher.removeListener(AdEventType.AD_COMPLETE, eventListener);
      // An event type with no case leaves every dispatcher untouched and reports false.
      default:
         return false;
      }
   }

   @Override
   public final boolean isConfigured() {
      // This class only reads the flag; it is never set here, not even by setConfig.
      return this.configHolder.configured;
   }

   @Override
   public final void setConfig(@NonNull PlayerConfig config) {
      // The holder is written first so that getConfig already returns the new config while the
      // listener, manager and core player below react to the change.
      this.configHolder.config = config;
      ConfigManager manager = this.configManager;
      // The config listener runs before the settings value is copied and before refresh, so during
      // onConfigChanged the manager's settingsHolder still holds the previous settings value.
      manager.configListener.onConfigChanged(config);
      // config.getSettings() is dereferenced without a check, so a config whose settings are null
      // throws NullPointerException here. In that case the holder already has the new config, but
      // the manager refresh and the core player update do not happen.
      manager.settingsHolder.value = config.getSettings().getValue();
      manager.refresh();
      // The core player is updated last, after the holder and the config manager already reflect
      // the new config.
      this.corePlayer.setConfig(config);
   }

   @Override
   public final void setExternalMetadata(List<ExternalMetadata> list) {
      // Passes the list straight to the metadata manager without checking or changing it.
      this.metadataManager.setExternalMetadata(list);
   }

   public final boolean reset() {
      // Reset runs later on the handler's thread. The method returns true as soon as the task is
      // queued, before the reset controller has run, whatever its outcome.
      this.handler.post(() -> this.resetState());
      return true;
   }
}
