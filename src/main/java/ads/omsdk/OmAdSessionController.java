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

import d0.a_2;
import d0.e_2;
import d0.i_2;
import d0.l_2;

import app.events2.AdEventDispatcher;
import app.events2.FullscreenEventDispatcher;
import app.events2.SetupEventDispatcher;
import app.events2.VolumeEventDispatcher;

import events.AdClickEvent;
import events.AdCompleteEvent;
import events.AdImpressionEvent;
import events.AdPauseEvent;
import events.AdPlayEvent;
import events.AdSkippedEvent;
import events.AdTimeEvent;
import events.FullscreenChangeEvent;
import events.MuteEvent;
import events.VolumeEvent;

import eventtypes.AdEventType;
import app.eventtypes.FullscreenEvent;
import eventtypes.SetupEventType;
import eventtypes.VolumeEventType;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import lifecycle.LifecycleObserver;
import app.lifecycle.LifecycleState;

import listeners.AdClickListener;
import listeners.AdCompleteListener;
import listeners.AdImpressionListener;
import listeners.AdPauseListener;
import listeners.AdPlayListener;
import listeners.AdSkippedListener;
import listeners.AdTimeListener;
import listeners.FullscreenListener;
import listeners.MuteListener;
import listeners.VolumeListener;

import org.json.JSONObject;

import player.PlaybackState;

import com.jaltevio.ayrshirelive.R;

import setup.SetupEvent;
import setup.SetupListener;

import verification.AdVerification;

/**
 * Feeds player ad events into an OM ad session. Each impression with verifications gets its own
 * session. Events that arrive before the session is ready are queued in pendingActions.
 */
public final class OmAdSessionController implements SetupListener, AdClickListener, AdCompleteListener, AdImpressionListener, AdPauseListener, AdPlayListener, AdSkippedListener, AdTimeListener, FullscreenListener, VolumeListener, MuteListener, LifecycleObserver {
  private AdEventDispatcher adEventBus;
  
  private a_2 adEvents;
  
  private boolean adStarted = false;
  
  private View adView;
  
  private d0.b adSession;
  
  private boolean autoPlay = false;
  
  private Context context;
  
  private int errorCode;
  
  private VastErrorReporter errorReporter;
  
  private FullscreenEventDispatcher fullscreenEventBus;
  
  private boolean hasAdTags = false;
  
  private e0.b mediaEvents;
  
  private ProgressMilestone milestone = ProgressMilestone.UNKNOWN;
  
  private boolean muted = false;
  
  // events that arrive before the session is ready are replayed once it is
  private final List<Runnable> pendingActions;
  
  private final i_2 partner;
  
  private String omSdkScript;
  
  private boolean sessionReady = false;
  
  private SetupEventDispatcher setupEventBus;
  
  private VolumeEventDispatcher volumeEventBus;
  
  private float volume = 1.0F;
  
  private OmidConfig vastSettings;
  
  public OmAdSessionController(View view, String version, Context context, AdEventDispatcher adEventDispatcher, VolumeEventDispatcher volumeEventDispatcher, FullscreenEventDispatcher fullscreenEventDispatcher, SetupEventDispatcher setupEventDispatcher, VastErrorReporter errorReporter, LifecycleEventDispatcher lifecycleEventDispatcher) {
    // Error reason sent to verification tracking urls when no session can be built. It is 1 by
    // default and 3 once the bundled script fails to load.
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
    this.volumeEventBus = volumeEventDispatcher;
    volumeEventDispatcher.addListener(VolumeEventType.VOLUME, this);
    this.volumeEventBus.addListener(VolumeEventType.MUTE, this);
    this.fullscreenEventBus = fullscreenEventDispatcher;
    fullscreenEventDispatcher.addListener(FullscreenEvent.FULLSCREEN, this);
    this.setupEventBus = setupEventDispatcher;
    setupEventDispatcher.addListener(SetupEventType.SETUP, this);
    this.errorReporter = errorReporter;
    lifecycleEventDispatcher.addObserver(LifecycleState.ON_DESTROY, this);
    this.pendingActions = new ArrayList<Runnable>();
    loadOmSdkScript();
    // startAdSession throws IllegalStateException, citing activation, unless b0.a_2.b() holds.
    // Keep this call before any session is created.
    b0.a_2.a(this.context);
    String partnerVersion = "android-" + version;
    // The name is a literal and partnerVersion always starts with "android-", so neither check can
    // throw here.
    if (TextUtils.isEmpty("Jwplayer"))
      throw new IllegalArgumentException("Name is null or empty");
    if (TextUtils.isEmpty(partnerVersion))
      throw new IllegalArgumentException("Version is null or empty");
    this.partner = new i_2("Jwplayer", partnerVersion);
  }
  
  /**
   * All four must hold: the current ad has verifications, the script is non-empty, and OM settings
   * exist and are enabled. Every handler returns early otherwise.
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
   * Ends any open session and returns to the pre-setup state. Clearing vastSettings keeps
   * canPlayAd false until onSetup supplies new settings.
   */
  private void resetState() {
    if (this.adSession != null) {
      this.mediaEvents.a();
      this.adSession.c();
      this.adSession = null;
      this.mediaEvents = null;
      this.adEvents = null;
    } 
    this.milestone = ProgressMilestone.UNKNOWN;
    this.adStarted = false;
    this.sessionReady = false;
    this.volume = 1.0F;
    this.muted = false;
    this.vastSettings = null;
    boolean scriptLoaded = this.omSdkScript != null && !this.omSdkScript.isEmpty();
    // With no script, later error reports carry reason 3 instead of 1.
    this.errorCode = scriptLoaded ? 1 : 3;
    this.autoPlay = false;
    // Events queued for a previous ad are dropped, not replayed into the next one.
    this.pendingActions.clear();
  }
  
  /**
   * Each replay helper forwards a queued event to its handler unchanged.
   */
  private void replayClick(AdClickEvent event) {
    onAdClick(event);
  }
  
  private void replayComplete(AdCompleteEvent event) {
    onAdComplete(event);
  }
  
  private void replayEnd(AdSkippedEvent event) {
    onAdEnd(event);
  }
  
  private void replayMute(MuteEvent event) {
    onMuteChanged(event);
  }
  
  private void replayPause(AdPauseEvent event) {
    onAdPause(event);
  }
  
  private void replayPlayerState(FullscreenChangeEvent event) {
    onPlayerStateChanged(event);
  }
  
  private void replayResume(AdPlayEvent event) {
    onAdResumed(event);
  }
  
  private void replayTimeUpdate(AdTimeEvent event) {
    onAdTimeUpdate(event);
  }
  
  private void replayVolume(VolumeEvent event) {
    onVolumeChanged(event);
  }
  
  /**
   * The buffer is sized from available(), and only the bytes actually read are decoded as UTF-8.
   * On IOException the script field keeps its previous value.
   */
  private void loadOmSdkScript() {
    Resources resources = this.context.getResources();
    try (InputStream inputStream = resources.openRawResource(R.raw.omsdk_v1)) {
      byte[] buffer = new byte[inputStream.available()];
      int read = inputStream.read(buffer);
      this.omSdkScript = new String(buffer, 0, read, StandardCharsets.UTF_8);
    } catch (IOException iOException) {
      this.errorCode = 3;
    } 
  }
  
  @Override
  public final void onAdClick(AdClickEvent event) {
    if (!canPlayAd())
      return; 
    // Same pattern in each handler: skip when OM is off, queue while the session is not ready,
    // otherwise publish.
    if (!this.sessionReady) {
      this.pendingActions.add(() -> replayClick(event));
      return;
    } 
    e0.b mediaEvents = this.mediaEvents;
    e0.a_2 interactionType = e0.a_2.CLICK;
    if (interactionType != null) {
      h0.c_2.a(mediaEvents.a);
      JSONObject data = new JSONObject();
      h0.b.f(data, "interactionType", interactionType);
      j0.a_2 publisher = mediaEvents.a.e;
      f0.d_2.a().b(publisher.a.get(), "adUserInteraction", data);
      return;
    } 
    throw new IllegalArgumentException("InteractionType is null");
  }
  
  @Override
  public final void onAdComplete(AdCompleteEvent event) {
    // Cleared before the canPlayAd check, so mute, volume and fullscreen events stop after the ad
    // even when OM is off.
    this.adStarted = false;
    if (!canPlayAd())
      return; 
    if (!this.sessionReady) {
      this.pendingActions.add(() -> replayComplete(event));
      return;
    } 
    e0.b mediaEvents = this.mediaEvents;
    h0.c_2.a(mediaEvents.a);
    j0.a_2 publisher = mediaEvents.a.e;
    f0.d_2.a().b(publisher.a.get(), "complete", null);
    this.adSession.c();
    this.adSession = null;
    this.milestone = ProgressMilestone.UNKNOWN;
    this.adStarted = false;
    this.sessionReady = false;
  }
  
  @Override
  public final void onAdEnd(AdSkippedEvent event) {
    this.adStarted = false;
    if (!canPlayAd())
      return; 
    if (!this.sessionReady) {
      this.pendingActions.add(() -> replayEnd(event));
      return;
    } 
    this.mediaEvents.a();
    this.adSession.c();
    this.adSession = null;
    this.milestone = ProgressMilestone.UNKNOWN;
    this.adStarted = false;
    this.sessionReady = false;
  }
  
  @Override
  public final void onAdPause(AdPauseEvent event) {
    if (!canPlayAd())
      return; 
    if (!this.sessionReady) {
      this.pendingActions.add(() -> replayPause(event));
      return;
    } 
    e0.b mediaEvents = this.mediaEvents;
    h0.c_2.a(mediaEvents.a);
    j0.a_2 publisher = mediaEvents.a.e;
    f0.d_2.a().b(publisher.a.get(), "pause", null);
  }
  
  @Override
  public final void onAdResumed(AdPlayEvent event) {
    if (!canPlayAd())
      return; 
    if (!this.sessionReady) {
      this.pendingActions.add(() -> replayResume(event));
      return;
    } 
    // Resume is published only when leaving PAUSED. The first play of an ad is reported as "start"
    // by onAdTimeUpdate instead.
    if (event.getOldState() == PlaybackState.PAUSED) {
      e0.b mediaEvents = this.mediaEvents;
      h0.c_2.a(mediaEvents.a);
      j0.a_2 publisher = mediaEvents.a.e;
      f0.d_2.a().b(publisher.a.get(), "resume", null);
    } 
  }
  
  @Override
  public final void onAdTimeUpdate(AdTimeEvent event) {
    // Set even when OM is off, so volume and mute handlers see that the ad is running.
    this.adStarted = true;
    if (!canPlayAd())
      return; 
    double duration = event.getDuration();
    double position = event.getPosition();
    // A zero duration would divide to Infinity or NaN, so no milestone is computed.
    if (duration == 0.0D)
      return; 
    // For example, position 7.5 of duration 30 gives 0.25. Then 0.25 - 0.25 = 0 is not above 1e-6,
    // so the result is FIRST. 0.2499995 also lands in FIRST, and negative progress gives UNKNOWN.
    double progress = position / duration;
    // progress is bucketed into quartiles with a small tolerance
    ProgressMilestone progressMilestone;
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
    // Only forward moves are reported, once each. A seek from START to 0.8 sends only
    // "thirdQuartile", skipping the first quartile and midpoint.
    if (progressMilestone != this.milestone && progressMilestone.ordinal() > this.milestone.ordinal()) {
      if (!this.sessionReady) {
        this.pendingActions.add(() -> replayTimeUpdate(event));
        return;
      } 
      switch (progressMilestone) {
        // Starts the session if needed, publishes the impression once, then publishes "start" with
        // the duration and the current 0..1 volume.
        case START: {
          a_2 adEvents = this.adEvents;
          l_2 session = adEvents.a;
          if (session.g)
            throw new IllegalStateException("AdSession is finished");
          h0.c_2.b(session);
          l_2 startSession = adEvents.a;
          if (!(startSession.f && !startSession.g))
            try {
              startSession.a();
            } catch (Exception exception) {
              // a failed start does not stop the impression handling
            } 
          l_2 impressionSession = adEvents.a;
          // The impression goes out only on a started, unfinished session. Flag i makes a second
          // attempt throw.
          if (impressionSession.f && !impressionSession.g) {
            if (impressionSession.i)
              throw new IllegalStateException("Impression event can only be sent once");
            j0.a_2 publisher = impressionSession.e;
            f0.d_2.a().c(publisher.a.get(), "publishImpressionEvent");
            impressionSession.i = true;
          } 
          e0.b mediaEvents = this.mediaEvents;
          float mediaDuration = (float)duration;
          float mediaVolume = this.volume;
          // A negative duration passes the zero check above but throws here.
          if (mediaDuration <= 0.0F)
            throw new IllegalArgumentException("Invalid Media duration");
          if (mediaVolume < 0.0F || mediaVolume > 1.0F)
            throw new IllegalArgumentException("Invalid Media volume");
          h0.c_2.a(mediaEvents.a);
          JSONObject data = new JSONObject();
          h0.b.f(data, "duration", Float.valueOf(mediaDuration));
          h0.b.f(data, "mediaPlayerVolume", Float.valueOf(mediaVolume));
          h0.b.f(data, "deviceVolume", Float.valueOf(f0.e_2.b().a));
          j0.a_2 publisher = mediaEvents.a.e;
          f0.d_2.a().b(publisher.a.get(), "start", data);
          break;
        }
        case FIRST: {
          e0.b mediaEvents = this.mediaEvents;
          h0.c_2.a(mediaEvents.a);
          j0.a_2 publisher = mediaEvents.a.e;
          f0.d_2.a().b(publisher.a.get(), "firstQuartile", null);
          break;
        }
        case SECOND: {
          e0.b mediaEvents = this.mediaEvents;
          h0.c_2.a(mediaEvents.a);
          j0.a_2 publisher = mediaEvents.a.e;
          f0.d_2.a().b(publisher.a.get(), "midpoint", null);
          break;
        }
        case THIRD: {
          e0.b mediaEvents = this.mediaEvents;
          h0.c_2.a(mediaEvents.a);
          j0.a_2 publisher = mediaEvents.a.e;
          f0.d_2.a().b(publisher.a.get(), "thirdQuartile", null);
          break;
        }
        default:
          break;
      } 
      // Recorded only after publishing, so a queued update is tried again on replay.
      this.milestone = progressMilestone;
    } 
  }
  
  /**
   * Runs on ON_DESTROY: ends the session, unregisters every listener added in the constructor, and
   * drops the references.
   */
  @Override
  public final void onLifecycleEvent() {
    resetState();
    this.adView = null;
    this.context = null;
    this.adEventBus.removeListener(AdEventType.AD_PLAY, this);
    this.adEventBus.removeListener(AdEventType.AD_PAUSE, this);
    this.adEventBus.removeListener(AdEventType.AD_CLICK, this);
    this.adEventBus.removeListener(AdEventType.AD_IMPRESSION, this);
    this.adEventBus.removeListener(AdEventType.AD_TIME, this);
    this.adEventBus.removeListener(AdEventType.AD_COMPLETE, this);
    this.adEventBus = null;
    this.volumeEventBus.removeListener(VolumeEventType.VOLUME, this);
    this.volumeEventBus.removeListener(VolumeEventType.MUTE, this);
    this.volumeEventBus = null;
    this.fullscreenEventBus.removeListener(FullscreenEvent.FULLSCREEN, this);
    this.fullscreenEventBus = null;
    this.setupEventBus.removeListener(SetupEventType.SETUP, this);
    this.setupEventBus = null;
    this.errorReporter = null;
  }
  
  @Override
  public final void onMuteChanged(MuteEvent event) {
    // Volume, mute and fullscreen changes are ignored until the ad has started, through an
    // impression or a time update.
    if (!canPlayAd() || !this.adStarted)
      return; 
    if (!this.sessionReady) {
      this.pendingActions.add(() -> replayMute(event));
      return;
    } 
    boolean isMuted = event.getMute();
    this.muted = isMuted;
    // While muted, 0 is published but the last volume is kept, so unmuting restores it.
    this.mediaEvents.b(isMuted ? 0.0F : this.volume);
  }
  
  @Override
  public final void onPlayerStateChanged(FullscreenChangeEvent event) {
    if (!canPlayAd() || !this.adStarted)
      return; 
    if (!this.sessionReady) {
      this.pendingActions.add(() -> replayPlayerState(event));
      return;
    } 
    e0.b mediaEvents = this.mediaEvents;
    e0.c_2 playerState = e0.c_2.NORMAL;
    if (event.getFullscreen())
      playerState = e0.c_2.FULLSCREEN; 
    if (playerState != null) {
      h0.c_2.a(mediaEvents.a);
      JSONObject data = new JSONObject();
      h0.b.f(data, "state", playerState);
      j0.a_2 publisher = mediaEvents.a.e;
      f0.d_2.a().b(publisher.a.get(), "playerStateChange", data);
      return;
    } 
    throw new IllegalArgumentException("PlayerState is null");
  }
  
  @Override
  public final void onVolumeChanged(VolumeEvent event) {
    if (!canPlayAd() || !this.adStarted)
      return; 
    if (!this.sessionReady) {
      this.pendingActions.add(() -> replayVolume(event));
      return;
    } 
    // Player volume is 0-100 and OM expects 0-1, so 50 becomes 0.5. It is stored even while muted.
    float f = event.getVolume() / 100.0F;
    this.volume = f;
    this.mediaEvents.b(this.muted ? 0.0F : f);
  }
  
  /**
   * Retries the script load if an earlier attempt failed. resetState must run before the config is
   * read, because it clears muted, autoPlay and vastSettings.
   */
  @Override
  public final void onSetup(SetupEvent event) {
    PlayerConfig config = event.playerConfig;
    if (this.omSdkScript == null || this.omSdkScript.isEmpty())
      loadOmSdkScript(); 
    resetState();
    this.muted = config.getMute();
    this.autoPlay = config.getAutostart();
    AdvertisingConfig advertisingConfig = config.getAdvertisingConfig();
    // Only a VAST client gets OM settings. Any other client leaves vastSettings null, which keeps
    // canPlayAd false.
    if (advertisingConfig != null && advertisingConfig.getClient() == AdClient.VAST)
      this.vastSettings = ((VastAdvertisingConfig)advertisingConfig).getOmidConfig(); 
  }
  
  /**
   * Runs on AD_IMPRESSION. An ad without verifications turns off OM handling until the next
   * impression. When settings or script are missing, every verification's tracking urls get
   * errorCode.
   */
  @Override
  public final void startAdSession(AdImpressionEvent event) {
    this.adStarted = true;
    List<AdVerification> list = event.getVerifications();
    boolean hasVerifications;
    if (list != null && !list.isEmpty()) {
      hasVerifications = true;
    } else {
      hasVerifications = false;
    } 
    this.hasAdTags = hasVerifications;
    if (!hasVerifications)
      return; 
    if (this.vastSettings != null && this.vastSettings.isEnabled()) {
      if (this.omSdkScript != null && !this.omSdkScript.isEmpty()) {
        ArrayList<d0.k_2> scriptResources = new ArrayList<d0.k_2>();
        List<String> allowedVendors = this.vastSettings.getAllowedVendors();
        // Walks the list from last to first, so scriptResources ends up in reverse order.
        for (int index = list.size() - 1; index >= 0; index--) {
          AdVerification verification = list.get(index);
          // A null or empty allow list accepts every vendor. A rejected vendor is reported with
          // reason 1, and a malformed script url with reason 3.
          if (allowedVendors != null && !allowedVendors.isEmpty() && !allowedVendors.contains(verification.getVendor())) {
            // the vendor is not on the allowed list
            for (String trackingUrl : verification.getTrackingUrls())
              this.errorReporter.reportError(trackingUrl, 1); 
            continue;
          } 
          URL resourceUrl;
          try {
            resourceUrl = new URL(verification.getJavascriptResourceUrl());
          } catch (MalformedURLException malformedURLException) {
            for (String trackingUrl : verification.getTrackingUrls())
              this.errorReporter.reportError(trackingUrl, 3); 
            continue;
          } 
          String parameters = verification.getVerificationParameters();
          // A vendor key is required only when verification parameters exist. Otherwise the
          // resource carries just the url.
          if (parameters != null && !parameters.isEmpty()) {
            String vendor = verification.getVendor();
            if (TextUtils.isEmpty(vendor))
              throw new IllegalArgumentException("VendorKey is null or empty");
            if (TextUtils.isEmpty(parameters))
              throw new IllegalArgumentException("VerificationParameters is null or empty");
            scriptResources.add(new d0.k_2(vendor, resourceUrl, parameters));
          } else {
            scriptResources.add(new d0.k_2(null, resourceUrl, null));
          } 
        } 
        // These values are fixed, so the following checks pass for this native video setup.
        d0.f_2 creativeType = d0.f_2.VIDEO;
        d0.g_2 impressionType = d0.g_2.VIEWABLE;
        d0.h_2 owner = d0.h_2.NATIVE;
        if (creativeType == null)
          throw new IllegalArgumentException("CreativeType is null");
        if (impressionType == null)
          throw new IllegalArgumentException("ImpressionType is null");
        if (owner == null)
          throw new IllegalArgumentException("Impression owner is null");
        if (owner == d0.h_2.NONE)
          throw new IllegalArgumentException("Impression owner is none");
        if (creativeType == d0.f_2.DEFINED_BY_JAVASCRIPT)
          throw new IllegalArgumentException("ImpressionType/CreativeType can only be defined as DEFINED_BY_JAVASCRIPT if Impression Owner is JavaScript"); 
        if (impressionType == d0.g_2.DEFINED_BY_JAVASCRIPT)
          throw new IllegalArgumentException("ImpressionType/CreativeType can only be defined as DEFINED_BY_JAVASCRIPT if Impression Owner is JavaScript"); 
        d0.c_2 configuration = new d0.c_2(creativeType, impressionType, owner, owner);
        i_2 partner = this.partner;
        String script = this.omSdkScript;
        String customReferenceData = this.vastSettings.getCustomReferenceData();
        if (partner == null)
          throw new IllegalArgumentException("Partner is null");
        if (script == null)
          throw new IllegalArgumentException("OM SDK JS script content is null");
        // Longer custom reference data throws out of startAdSession.
        if (customReferenceData != null && customReferenceData.length() > 256)
          throw new IllegalArgumentException("CustomReferenceData is greater than 256 characters");
        d0.d_2 sessionContext = new d0.d_2(partner, null, script, scriptResources, null, customReferenceData, e_2.NATIVE);
        if (!b0.a_2.b())
          throw new IllegalStateException("Method called before OM SDK activation"); 
        l_2 session = new l_2(configuration, sessionContext);
        this.adSession = session;
        if (owner != session.b_4.b)
          throw new IllegalStateException("Cannot create MediaEvents for JavaScript AdSession");
        if (session.f)
          throw new IllegalStateException("AdSession is started");
        if (session.g)
          throw new IllegalStateException("AdSession is finished");
        if (session.e.c != null)
          throw new IllegalStateException("MediaEvents already exists for AdSession");
        // Media events and ad events can each be attached once per session. A second attempt
        // throws.
        e0.b createdMediaEvents = new e0.b(session);
        session.e.c = createdMediaEvents;
        this.mediaEvents = createdMediaEvents;
        d0.b currentSession = this.adSession;
        l_2 internalSession = (l_2)currentSession;
        if (currentSession == null)
          throw new IllegalArgumentException("AdSession is null");
        if (internalSession.e.b_4 != null)
          throw new IllegalStateException("AdEvents already exists for AdSession");
        if (internalSession.g)
          throw new IllegalStateException("AdSession is finished");
        a_2 createdAdEvents = new a_2(internalSession);
        internalSession.e.b_4 = createdAdEvents;
        this.adEvents = createdAdEvents;
        this.adSession.b(this.adView);
        this.adSession.a();
        Integer skipOffset = event.getSkipOffset();
        e0.e_2 vastProperties;
        // With a skip offset the properties carry true and the offset. Without one they carry
        // false and null.
        if (skipOffset != null) {
          float offset = skipOffset.intValue();
          boolean isAutoPlay = this.autoPlay;
          e0.d_2 position = PositionMapper.mapPosition(event.getAdPosition());
          // PositionMapper never returns null, so this check passes.
          if (position == null)
            throw new IllegalArgumentException("Position is null");
          vastProperties = new e0.e_2(true, offset, isAutoPlay, position);
        } else {
          boolean isAutoPlay = this.autoPlay;
          e0.d_2 position = PositionMapper.mapPosition(event.getAdPosition());
          if (position == null)
            throw new IllegalArgumentException("Position is null");
          vastProperties = new e0.e_2(false, null, isAutoPlay, position);
        } 
        a_2 loadedEvents = this.adEvents;
        h0.c_2.a(loadedEvents.a);
        h0.c_2.b(loadedEvents.a);
        l_2 loadedSession = loadedEvents.a;
        JSONObject properties = vastProperties.a();
        // Flag j makes the loaded event publishable once per session.
        if (loadedSession.j) {
          throw new IllegalStateException("Loaded event can only be sent once");
        }
        j0.a_2 publisher = loadedSession.e;
        f0.d_2.a().c(publisher.a.get(), "publishLoadedEvent", properties);
        loadedSession.j = true;
        // Queued events run in arrival order, then the queue is emptied and the session marked
        // ready.
        Iterator<Runnable> iterator = this.pendingActions.iterator();
        while (iterator.hasNext())
          iterator.next().run(); 
        this.pendingActions.clear();
        this.sessionReady = true;
        return;
      } 
    } 
    // No session could be built, so each verification's tracking urls get errorCode: 1 normally, 3
    // when the script is missing.
    Iterator<AdVerification> verificationIterator = list.iterator();
    while (verificationIterator.hasNext()) {
      for (String trackingUrl : verificationIterator.next().getTrackingUrls())
        this.errorReporter.reportError(trackingUrl, this.errorCode); 
    } 
  }
}
