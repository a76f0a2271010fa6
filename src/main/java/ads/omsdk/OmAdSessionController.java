/*
 * Drives an Open Measurement ad session for VAST video ads from player events. Setup resets state
 * and reads the OMID settings, and an ad impression carrying verification tracks builds and starts
 * a session. Later ad, volume, mute and fullscreen events are forwarded to that session as media
 * events. The ad, volume, mute, fullscreen and time handlers first check canPlayAd, and while no
 * session is ready they queue a replay of themselves in pendingActions, which the impression
 * handler runs once the session is marked ready. When no session can be made, each tracking URL is
 * reported through VastErrorReporter with a numeric reason, and on ON_DESTROY the controller
 * resets, unregisters from every dispatcher and drops its references.
 */
package ads.omsdk;

import com.jwplayer.pub.api.media.ads.AdClient;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;

import com.jwplayer.pub.api.configuration.PlayerConfig;
import com.jwplayer.pub.api.configuration.ads.AdvertisingConfig;
import com.jwplayer.pub.api.configuration.ads.OmidConfig;
import com.jwplayer.pub.api.configuration.ads.VastAdvertisingConfig;
import com.longtailvideo.jwplayer.utils.lifecycle.LifecycleEventDispatcher;

import com.iab.omid.library.jwplayer.Omid;
import com.iab.omid.library.jwplayer.adsession.AdEvents;
import com.iab.omid.library.jwplayer.adsession.AdSession;
import com.iab.omid.library.jwplayer.adsession.AdSessionConfiguration;
import com.iab.omid.library.jwplayer.adsession.AdSessionContext;
import com.iab.omid.library.jwplayer.adsession.CreativeType;
import com.iab.omid.library.jwplayer.adsession.ImpressionType;
import com.iab.omid.library.jwplayer.adsession.Owner;
import com.iab.omid.library.jwplayer.adsession.Partner;
import com.iab.omid.library.jwplayer.adsession.VerificationScriptResource;
import com.iab.omid.library.jwplayer.adsession.media.InteractionType;
import com.iab.omid.library.jwplayer.adsession.media.MediaEvents;
import com.iab.omid.library.jwplayer.adsession.media.PlayerState;
import com.iab.omid.library.jwplayer.adsession.media.Position;
import com.iab.omid.library.jwplayer.adsession.media.VastProperties;
import com.jwplayer.pub.api.media.ads.AdPosition;

import app.events2.AdEventDispatcher;
import app.events2.FullscreenEventDispatcher;
import app.events2.SetupEventDispatcher;
import app.events2.VolumeEventDispatcher;

import app.data.MetadataBundle;

import app.event.AdBreakDetailEvent;
import app.event.AdBreakEvent;
import app.event.AdClickEvent;
import app.event.AdStartEvent;
import app.event.BufferEvent2;
import app.event.FullscreenEvent;
import app.event.ItemEvent;
import app.event.ItemEvent2;
import app.event.MuteEvent;
import app.event.TimeEvent2;

import app.eventtypes.AdEventType;
import app.eventtypes.SetupEventType;
import app.eventtypes.VolumeEventType;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.lifecycle.LifecycleObserver2;
import app.lifecycle.LifecycleState;

import app.events.AdClickListener;
import app.events.AdCompleteListener;
import app.events.AdImpressionListener;
import app.events.AdPauseListener;
import app.events.AdPlayListener;
import app.events.AdSkippedListener;
import app.events.AdTimeListener;
import app.events.Buffer2Listener;
import app.events.FullscreenEventListener;
import app.events.MuteListener;

import player.PlaybackState;

import com.jaltevio.ayrshirelive.R;

import player.SetupEvent;
import player.SetupListener;

public final class OmAdSessionController implements SetupListener, AdClickListener, AdCompleteListener, AdImpressionListener, AdPauseListener, AdPlayListener, AdSkippedListener, AdTimeListener, FullscreenEventListener, Buffer2Listener, MuteListener, LifecycleObserver2 {
  private AdEventDispatcher adEventBus;
  
  private AdEvents adEvents;
  
  /**
   * Set by a time update or an impression, and cleared on completion, skip or reset; mute,
   * fullscreen and buffer handlers ignore events while it is false.
   */
  private boolean adStarted = false;
  
  private View adView;
  
  private AdSession adSession;
  
  private boolean autoPlay = false;
  
  private Context context;
  
  /**
   * Reason code sent with every tracking URL when no session is built: 1 while the script is
   * loaded, 3 after a read failure or when a reset finds no script.
   */
  private int errorCode;
  
  private VastErrorReporter errorReporter;
  
  private FullscreenEventDispatcher fullscreenEventBus;
  
  /**
   * True only after the latest impression carried at least one verification track; canPlayAd
   * requires it.
   */
  private boolean hasAdTags = false;
  
  private MediaEvents mediaEvents;
  
  /**
   * Highest quartile already published for the current ad; it only moves forward and returns to
   * UNKNOWN when the ad ends or state resets.
   */
  private ProgressMilestone milestone = ProgressMilestone.UNKNOWN;
  
  private boolean muted = false;
  
  // events that arrive before the session is ready are replayed once it is
  private final List<Runnable> pendingActions;
  
  /**
   * Built once in the constructor and shared by every session this controller creates.
   */
  private final Partner partner;
  
  /**
   * Measurement JavaScript read from a raw resource; null or empty means no session can be
   * created.
   */
  private String omSdkScript;
  
  /**
   * True from the loaded event until the ad completes, is skipped or state resets; while false,
   * handlers that pass canPlayAd queue instead of publishing.
   */
  private boolean sessionReady = false;
  
  private SetupEventDispatcher setupEventBus;
  
  private VolumeEventDispatcher volumeEventBus;
  
  /**
   * Last value from onBuffer2, on a 0 to 1 scale; it is kept while muted so unmuting can restore
   * it.
   */
  private float volume = 1.0F;
  
  /**
   * OMID settings from a VAST advertising config; they stay null for any other client, which keeps
   * canPlayAd false.
   */
  private OmidConfig vastSettings;
  
  /**
   * Subscribes to the seven ad events, volume and mute, fullscreen, setup and ON_DESTROY, then
   * loads the script and activates OMID; the partner version is the given version prefixed with
   * android-.
   */
  public OmAdSessionController(View view, String version, Context context, AdEventDispatcher adEventDispatcher, VolumeEventDispatcher volumeEventDispatcher, FullscreenEventDispatcher fullscreenEventDispatcher, SetupEventDispatcher setupEventDispatcher, VastErrorReporter errorReporter, LifecycleEventDispatcher lifecycleEventDispatcher) {
    // Starts at 1; loadOmSdkScript changes it to 3 if reading the script fails.
    this.errorCode = 1;
    this.adView = view;
    this.context = context;
    this.adEventBus = adEventDispatcher;
    adEventDispatcher.addListener(AdEventType.AD_PLAY, this);
    this.adEventBus.addListener(AdEventType.AD_PAUSE, this);
    this.adEventBus.addListener(AdEventType.AD_CLICK, this);
    this.adEventBus.addListener(AdEventType.AD_IMPRESSION, this);
    this.adEventBus.addListener(AdEventType.AD_TIME, this);
    this.adEventBus.addListener(AdEventType.AD_COMPLETE, this);
    this.adEventBus.addListener(AdEventType.AD_SKIPPED, this);
    this.volumeEventBus = volumeEventDispatcher;
    volumeEventDispatcher.addListener(VolumeEventType.VOLUME, this);
    this.volumeEventBus.addListener(VolumeEventType.MUTE, this);
    this.fullscreenEventBus = fullscreenEventDispatcher;
    fullscreenEventDispatcher.addListener(app.eventtypes.FullscreenEvent.FULLSCREEN, this);
    this.setupEventBus = setupEventDispatcher;
    setupEventDispatcher.addListener(SetupEventType.SETUP, this);
    this.errorReporter = errorReporter;
    lifecycleEventDispatcher.addObserver(LifecycleState.ON_DESTROY, this);
    this.pendingActions = new ArrayList<Runnable>();
    loadOmSdkScript();
    // startAdSession throws IllegalStateException, citing activation, unless Omid.isActive() holds.
    // Keep this call before any session is created.
    Omid.activate(this.context);
    String partnerVersion = "android-" + version;
    if (TextUtils.isEmpty("Jwplayer"))
      throw new IllegalArgumentException("Name is null or empty");
    if (TextUtils.isEmpty(partnerVersion))
      throw new IllegalArgumentException("Version is null or empty");
    this.partner = Partner.createPartner("Jwplayer", partnerVersion);
  }
  
  /**
   * True only when the last impression had tracks, the script is non-empty and OMID settings exist
   * and are enabled; if any one is missing, handlers drop the event outright rather than queue it.
   */
  private boolean canPlayAd() {
    boolean hasTags = this.hasAdTags;
    boolean result = false;
    if (hasTags) {
      result = false;
      if (this.omSdkScript != null) {
        result = false;
        if (!this.omSdkScript.isEmpty()) {
          result = false;
          if (this.vastSettings != null) {
            result = false;
            if (this.vastSettings.isEnabled()) {
              result = true;
            } 
          } 
        } 
      } 
    } 
    return result;
  }
  
  /**
   * Ends any open session, then clears per-ad and per-setup state; errorCode is recomputed from
   * whether the script is present, and queued replays are discarded, not run.
   */
  private void resetState() {
    if (this.adSession != null) {
      // An interrupted ad is closed as skipped before the session is finished and its references
      // dropped.
      this.mediaEvents.skipped();
      this.adSession.finish();
      this.adSession = null;
      this.mediaEvents = null;
      this.adEvents = null;
    } 
    this.milestone = ProgressMilestone.UNKNOWN;
    this.adStarted = false;
    this.sessionReady = false;
    // Volume and mute return to their defaults; onSetup then overwrites muted from the new config.
    this.volume = 1.0F;
    this.muted = false;
    this.vastSettings = null;
    boolean scriptLoaded = this.omSdkScript != null && !this.omSdkScript.isEmpty();
    this.errorCode = scriptLoaded ? 1 : 3;
    this.autoPlay = false;
    this.pendingActions.clear();
  }
  
  /**
   * Queued replays re-enter the public handlers, which check canPlayAd and sessionReady again when
   * they run.
   */
  private void replayClick(AdClickEvent event) {
    onAdClick(event);
  }
  
  private void replayComplete(AdStartEvent event) {
    onAdComplete(event);
  }
  
  private void replayEnd(ItemEvent2 event) {
    onAdSkipped(event);
  }
  
  private void replayMute(MuteEvent event) {
    onMute(event);
  }
  
  private void replayPause(AdBreakEvent event) {
    onAdPause(event);
  }
  
  private void replayPlayerState(FullscreenEvent event) {
    onFullscreen(event);
  }
  
  private void replayResume(AdBreakDetailEvent event) {
    onAdPlay(event);
  }
  
  private void replayTimeUpdate(TimeEvent2 event) {
    onAdTime(event);
  }
  
  private void replayVolume(BufferEvent2 event) {
    onBuffer2(event);
  }
  
  /**
   * Reads the raw resource with a single read into a buffer sized by available() and decodes it as
   * UTF-8; try-with-resources closes the stream either way.
   */
  private void loadOmSdkScript() {
    Resources resources = this.context.getResources();
    try (InputStream inputStream = resources.openRawResource(R.raw.omsdk_v1)) {
      byte[] buffer = new byte[inputStream.available()];
      int read = inputStream.read(buffer);
      this.omSdkScript = new String(buffer, 0, read, StandardCharsets.UTF_8);
    } catch (IOException iOException) {
      // Only errorCode changes on failure; omSdkScript keeps its previous value.
      this.errorCode = 3;
    } 
  }
  
  @Override
  public final void onAdClick(AdClickEvent event) {
    if (!canPlayAd())
      return; 
    // Before the session is ready, the click is queued and replayed after the loaded event.
    if (!this.sessionReady) {
      this.pendingActions.add(() -> replayClick(event));
      return;
    } 
    MediaEvents mediaEvents = this.mediaEvents;
    InteractionType interactionType = InteractionType.CLICK;
    if (interactionType != null) {
      mediaEvents.adUserInteraction(interactionType);
      return;
    } 
    throw new IllegalArgumentException("InteractionType is null");
  }
  
  @Override
  public final void onAdComplete(AdStartEvent event) {
    // Cleared even when the event is then dropped, so mute, fullscreen and buffer events stop
    // being forwarded after the ad.
    this.adStarted = false;
    if (!canPlayAd())
      return; 
    if (!this.sessionReady) {
      this.pendingActions.add(() -> replayComplete(event));
      return;
    } 
    // Publishes complete and finishes the session; with sessionReady false, later events queue
    // until the next impression creates a new session.
    this.mediaEvents.complete();
    this.adSession.finish();
    this.adSession = null;
    this.milestone = ProgressMilestone.UNKNOWN;
    this.adStarted = false;
    this.sessionReady = false;
  }
  
  @Override
  public final void onAdSkipped(ItemEvent2 event) {
    // Same teardown as completion, except the session is closed as skipped.
    this.adStarted = false;
    if (!canPlayAd())
      return; 
    if (!this.sessionReady) {
      this.pendingActions.add(() -> replayEnd(event));
      return;
    } 
    this.mediaEvents.skipped();
    this.adSession.finish();
    this.adSession = null;
    this.milestone = ProgressMilestone.UNKNOWN;
    this.adStarted = false;
    this.sessionReady = false;
  }
  
  @Override
  public final void onAdPause(AdBreakEvent event) {
    if (!canPlayAd())
      return; 
    if (!this.sessionReady) {
      this.pendingActions.add(() -> replayPause(event));
      return;
    } 
    this.mediaEvents.pause();
  }
  
  @Override
  public final void onAdPlay(AdBreakDetailEvent event) {
    if (!canPlayAd())
      return; 
    if (!this.sessionReady) {
      this.pendingActions.add(() -> replayResume(event));
      return;
    } 
    // A play event only publishes resume, and only when getAd() reports PAUSED; the first start is
    // published from onAdTime.
    if (event.getAd() == PlaybackState.PAUSED) {
      this.mediaEvents.resume();
    } 
  }
  
  @Override
  public final void onAdTime(TimeEvent2 event) {
    // Set before the canPlayAd check, so it holds even when nothing is published.
    this.adStarted = true;
    if (!canPlayAd())
      return; 
    double duration = event.getDuration();
    double position = event.getPosition();
    // A zero duration returns early, which avoids dividing by zero.
    if (duration == 0.0D)
      return; 
    double progress = position / duration;
    // progress is bucketed into quartiles with a small tolerance
    ProgressMilestone progressMilestone;
    // Example: position 7.5 and duration 30 give 0.25; 0.25 minus 0.25 is not above 1e-6, so the
    // chain falls through to FIRST. Position 0 gives START, and progress below zero beyond the
    // tolerance gives UNKNOWN.
    if (0.0D - progress > 1.0E-6D) {
      progressMilestone = ProgressMilestone.UNKNOWN;
    } else if (0.25D - progress > 1.0E-6D) {
      progressMilestone = ProgressMilestone.START;
    } else if (0.5D - progress > 1.0E-6D) {
      progressMilestone = ProgressMilestone.FIRST;
    } else if (0.75D - progress > 1.0E-6D) {
      progressMilestone = ProgressMilestone.SECOND;
    } else {
      progressMilestone = ProgressMilestone.THIRD;
    } 
    // Only a later quartile is published, so a jump from START to THIRD publishes thirdQuartile
    // alone; a queued replay re-runs this check against the milestone as it stands at replay time.
    if (progressMilestone != this.milestone && progressMilestone.ordinal() > this.milestone.ordinal()) {
      if (!this.sessionReady) {
        this.pendingActions.add(() -> replayTimeUpdate(event));
        return;
      } 
      switch (progressMilestone) {
        case START: {
          // The impression goes out once, starting the session first if needed; a second attempt
          // throws.
          this.adEvents.impressionOccurred();
          MediaEvents mediaEvents = this.mediaEvents;
          float mediaDuration = (float)duration;
          // start receives the duration as a float and the effective volume, 0 when muted; for
          // example, a stored volume of 0.4 while unmuted starts at 0.4.
          float mediaVolume = this.muted ? 0.0F : this.volume;
          if (mediaDuration <= 0.0F)
            throw new IllegalArgumentException("Invalid Media duration");
          if (mediaVolume < 0.0F || mediaVolume > 1.0F)
            throw new IllegalArgumentException("Invalid Media volume");
          mediaEvents.start(mediaDuration, mediaVolume);
          break;
        }
        case FIRST: {
          this.mediaEvents.firstQuartile();
          break;
        }
        case SECOND: {
          this.mediaEvents.midpoint();
          break;
        }
        case THIRD: {
          this.mediaEvents.thirdQuartile();
          break;
        }
        default:
          break;
      } 
      // Stored after publishing, so a repeated time update in the same quartile does nothing.
      this.milestone = progressMilestone;
    } 
  }
  
  @Override
  public final void onLifecycleEvent() {
    // Closes any open session before the dispatcher fields are nulled; those fields are used
    // without null checks, so this must run only once.
    resetState();
    this.adView = null;
    this.context = null;
    this.adEventBus.removeListener(AdEventType.AD_PLAY, this);
    this.adEventBus.removeListener(AdEventType.AD_PAUSE, this);
    this.adEventBus.removeListener(AdEventType.AD_CLICK, this);
    this.adEventBus.removeListener(AdEventType.AD_IMPRESSION, this);
    this.adEventBus.removeListener(AdEventType.AD_TIME, this);
    this.adEventBus.removeListener(AdEventType.AD_COMPLETE, this);
    this.adEventBus.removeListener(AdEventType.AD_SKIPPED, this);
    this.adEventBus = null;
    this.volumeEventBus.removeListener(VolumeEventType.VOLUME, this);
    this.volumeEventBus.removeListener(VolumeEventType.MUTE, this);
    this.volumeEventBus = null;
    this.fullscreenEventBus.removeListener(app.eventtypes.FullscreenEvent.FULLSCREEN, this);
    this.fullscreenEventBus = null;
    this.setupEventBus.removeListener(SetupEventType.SETUP, this);
    this.setupEventBus = null;
    this.errorReporter = null;
  }
  
  @Override
  public final void onMute(MuteEvent event) {
    // Ignored until the ad has started; the mute flag is stored only when the session is ready,
    // and the reported volume is 0 when muted, otherwise the last stored volume.
    if (!canPlayAd() || !this.adStarted)
      return; 
    if (!this.sessionReady) {
      this.pendingActions.add(() -> replayMute(event));
      return;
    } 
    boolean isMuted = event.isMuted();
    this.muted = isMuted;
    this.mediaEvents.volumeChange(isMuted ? 0.0F : this.volume);
  }
  
  @Override
  public final void onFullscreen(FullscreenEvent event) {
    if (!canPlayAd() || !this.adStarted)
      return; 
    if (!this.sessionReady) {
      this.pendingActions.add(() -> replayPlayerState(event));
      return;
    } 
    MediaEvents mediaEvents = this.mediaEvents;
    // isFullscreen picks FULLSCREEN, otherwise NORMAL, and the result is published as a player
    // state change.
    PlayerState playerState = PlayerState.NORMAL;
    if (event.isFullscreen())
      playerState = PlayerState.FULLSCREEN; 
    if (playerState != null) {
      mediaEvents.playerStateChange(playerState);
      return;
    } 
    throw new IllegalArgumentException("PlayerState is null");
  }
  
  @Override
  public final void onBuffer2(BufferEvent2 event) {
    if (!canPlayAd() || !this.adStarted)
      return; 
    if (!this.sessionReady) {
      this.pendingActions.add(() -> replayVolume(event));
      return;
    } 
    // getPercent is read on a 0 to 100 scale: 40 becomes 0.4 and is stored; 0.4 is published
    // unless muted, in which case 0 is published and the stored 0.4 is kept.
    float f = event.getPercent() / 100.0F;
    this.volume = f;
    this.mediaEvents.volumeChange(this.muted ? 0.0F : f);
  }
  
  @Override
  public final void onSetup(SetupEvent event) {
    PlayerConfig config = event.playerConfig;
    // The script is read again if it is missing, and resetState then wipes all per-ad state before
    // the new config is applied.
    if (this.omSdkScript == null || this.omSdkScript.isEmpty())
      loadOmSdkScript(); 
    resetState();
    this.muted = config.getMute();
    this.autoPlay = config.getAutostart();
    AdvertisingConfig advertisingConfig = config.getAdvertisingConfig();
    // Only a VAST client supplies OMID settings; the cast relies on getClient() matching the
    // config type.
    if (advertisingConfig != null && advertisingConfig.getClient() == AdClient.VAST)
      this.vastSettings = ((VastAdvertisingConfig)advertisingConfig).getOmidConfig(); 
  }
  
  @Override
  public final void onAdImpression(ItemEvent event) {
    // Set before any check, so a track-less impression still marks the ad as started.
    this.adStarted = true;
    List<MetadataBundle> list = event.getTracks();
    boolean hasVerifications;
    if (list != null && !list.isEmpty()) {
      hasVerifications = true;
    } else {
      hasVerifications = false;
    } 
    // A track-less impression clears this and returns, which disables every forwarding handler
    // until an impression with tracks arrives.
    this.hasAdTags = hasVerifications;
    if (!hasVerifications)
      return; 
    if (this.vastSettings != null && this.vastSettings.isEnabled()) {
      if (this.omSdkScript != null && !this.omSdkScript.isEmpty()) {
        ArrayList<VerificationScriptResource> scriptResources = new ArrayList<VerificationScriptResource>();
        List<String> allowedVendors = this.vastSettings.getAllowedVendors();
        // Tracks are walked from last to first, so the resources end up in reverse track order.
        for (int index = list.size() - 1; index >= 0; index--) {
          MetadataBundle verification = list.get(index);
          // A null or empty allowed list admits every vendor; vendors are matched by getTitle().
          if (allowedVendors != null && !allowedVendors.isEmpty() && !allowedVendors.contains(verification.getTitle())) {
            // the vendor is not on the allowed list
            for (String trackingUrl : verification.getTags())
              this.errorReporter.reportError(trackingUrl, 1); 
            continue;
          } 
          // A track whose getUrl() is not a valid URL is left out, and its tags are reported with
          // reason 3.
          URL resourceUrl;
          try {
            resourceUrl = new URL(verification.getUrl());
          } catch (MalformedURLException malformedURLException) {
            for (String trackingUrl : verification.getTags())
              this.errorReporter.reportError(trackingUrl, 3); 
            continue;
          } 
          // getSubtitle() supplies the verification parameters and getTitle() the vendor key;
          // without parameters the resource carries only the URL.
          String parameters = verification.getSubtitle();
          if (parameters != null && !parameters.isEmpty()) {
            String vendor = verification.getTitle();
            if (TextUtils.isEmpty(vendor))
              throw new IllegalArgumentException("VendorKey is null or empty");
            if (TextUtils.isEmpty(parameters))
              throw new IllegalArgumentException("VerificationParameters is null or empty");
            scriptResources.add(VerificationScriptResource.createVerificationScriptResourceWithParameters(vendor, resourceUrl, parameters));
          } else {
            scriptResources.add(VerificationScriptResource.createVerificationScriptResourceWithoutParameters(resourceUrl));
          } 
        } 
        // The configuration is fixed: video creative, viewable impressions and a native owner for
        // both impressions and media events, so every check below passes for these constants.
        CreativeType creativeType = CreativeType.VIDEO;
        ImpressionType impressionType = ImpressionType.VIEWABLE;
        Owner owner = Owner.NATIVE;
        if (creativeType == null)
          throw new IllegalArgumentException("CreativeType is null");
        if (impressionType == null)
          throw new IllegalArgumentException("ImpressionType is null");
        if (owner == null)
          throw new IllegalArgumentException("Impression owner is null");
        if (owner == Owner.NONE)
          throw new IllegalArgumentException("Impression owner is none");
        if (creativeType == CreativeType.DEFINED_BY_JAVASCRIPT)
          throw new IllegalArgumentException("ImpressionType/CreativeType can only be defined as DEFINED_BY_JAVASCRIPT if Impression Owner is JavaScript"); 
        if (impressionType == ImpressionType.DEFINED_BY_JAVASCRIPT)
          throw new IllegalArgumentException("ImpressionType/CreativeType can only be defined as DEFINED_BY_JAVASCRIPT if Impression Owner is JavaScript"); 
        AdSessionConfiguration configuration = AdSessionConfiguration.createAdSessionConfiguration(creativeType, impressionType, owner, owner, false);
        Partner partner = this.partner;
        String script = this.omSdkScript;
        String customReferenceData = this.vastSettings.getCustomReferenceData();
        if (partner == null)
          throw new IllegalArgumentException("Partner is null");
        if (script == null)
          throw new IllegalArgumentException("OM SDK JS script content is null");
        // Custom reference data longer than 256 characters throws instead of being truncated.
        if (customReferenceData != null && customReferenceData.length() > 256)
          throw new IllegalArgumentException("CustomReferenceData is greater than 256 characters");
        AdSessionContext sessionContext = AdSessionContext.createNativeAdSessionContext(partner, script, scriptResources, null, customReferenceData);
        if (!Omid.isActive())
          throw new IllegalStateException("Method called before OM SDK activation"); 
        // Creation depends on the activation performed in the constructor.
        AdSession session = AdSession.createAdSession(configuration, sessionContext);
        this.adSession = session;
        this.mediaEvents = MediaEvents.createMediaEvents(session);
        this.adEvents = AdEvents.createAdEvents(this.adSession);
        // The player view is registered as the measured view before the session starts.
        this.adSession.registerAdView(this.adView);
        this.adSession.start();
        // A non-null getDuration() is taken as the skip offset and makes the media skippable; for
        // example, 5 gives an offset of 5.0, alongside the autoplay flag from setup and the mapped
        // break position.
        Integer skipOffset = event.getDuration();
        VastProperties vastProperties;
        if (skipOffset != null) {
          float offset = skipOffset.intValue();
          boolean isAutoPlay = this.autoPlay;
          // getSource() must be an AdPosition, or the cast throws ClassCastException.
          Position position = PositionMapper.mapPosition((AdPosition) event.getSource());
          if (position == null)
            throw new IllegalArgumentException("Position is null");
          vastProperties = VastProperties.createVastPropertiesForSkippableMedia(offset, isAutoPlay, position);
        } else {
          boolean isAutoPlay = this.autoPlay;
          Position position = PositionMapper.mapPosition((AdPosition) event.getSource());
          if (position == null)
            throw new IllegalArgumentException("Position is null");
          vastProperties = VastProperties.createVastPropertiesForNonSkippableMedia(isAutoPlay, position);
        } 
        // The loaded event is publishable once per session.
        this.adEvents.loaded(vastProperties);
        // The session is marked ready, then a copy of the queue runs in arrival order (a replayed
        // handler must publish, not queue itself again) and the queue is emptied.
        this.sessionReady = true;
        List<Runnable> queued = new ArrayList<Runnable>(this.pendingActions);
        this.pendingActions.clear();
        for (Runnable action : queued)
          action.run(); 
        return;
      } 
    } 
    // Reached when tracks exist but the OMID settings are missing or disabled or the script is
    // empty: no session is made, and each tag of each track is reported with errorCode.
    Iterator<MetadataBundle> verificationIterator = list.iterator();
    while (verificationIterator.hasNext()) {
      for (String trackingUrl : verificationIterator.next().getTags())
        this.errorReporter.reportError(trackingUrl, this.errorCode); 
    } 
  }
}
