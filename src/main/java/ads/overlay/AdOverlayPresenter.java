/*
 * Drives an ad overlay view from player ad events. The constructor registers this object for seven
 * ad event types, fullscreen events and controls events, then adds a hidden AdOverlayView that
 * fills the ad container. Break start hides the regular controls container and shows the overlay
 * in a loading state; impression and meta events set the pod message and skip settings; time
 * events update the countdown, skip button and progress bar; break end resets the overlay and
 * shows the controls container again. Taps on the overlay come back through an anonymous
 * AdControlListener, which forwards them to the web bridge, the click handler, the playback state
 * or the playback controller. State carried between callbacks is the fullscreen flag held here
 * plus the pod message and skip offset stored on the view.
 */
package ads.overlay;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import app.adplayback.AdPlaybackState;
import app.adview.AdOverlayView;
import app.bridge.AdClickHandler;
import app.player.provider.ExecutorHolder;

import app.event.AdBreakDetailEvent;
import app.event.AdBreakEvent;
import app.event.AdClickEvent;
import app.event.AdEvent;
import app.event.FullscreenEvent;
import app.event.ItemEvent;
import app.event.MediaItemEvent;
import app.event.TimeEvent2;

import app.events.AdBreakEndListener;
import app.events.AdBreakStartListener;
import app.events.AdImpressionListener;
import app.events.AdMetaListener;
import app.events.AdPauseListener;
import app.events.AdPlayListener;
import app.events.AdTimeListener;
import app.events.FullscreenEventListener;

import app.events2.AdEventDispatcher;
import app.events2.ControlsEventDispatcher;
import app.events2.ListenerRegistry;

import app.eventtypes.AdEventType;
import app.eventtypes.ControlsEventType;

import fullscreen.ParentKey;

import app.playerapi.PlayerApi;

import com.jaltevio.ayrshirelive.R;

import com.jwplayer.pub.api.configuration.ads.VmapAdvertisingConfig;
import com.jwplayer.ui.views.ControlsContainerView;

public final class AdOverlayPresenter implements AdBreakEndListener, AdBreakStartListener, AdImpressionListener,
        AdMetaListener, AdPauseListener, AdPlayListener, FullscreenEventListener, AdTimeListener {

    public final FrameLayout adContainer;
    public final ControlsContainerView controlsContainer;
    public final AdEventDispatcher adEventBus;
    public final ListenerRegistry<app.eventtypes.FullscreenEvent> fullscreenEvents;
    public final ControlsEventDispatcher controlsEvents;
    public final AdOverlayView adOverlayView;

    private final ParentKey adPlaybackController;
    /**
     * Starts false, so a toggle before any fullscreen event requests fullscreen.
     */
    private boolean fullscreen;
    private final com.jwplayer.pub.api.configuration.ads.c_2 adConfig;
    private final boolean isVmap;
    private String adTitle;
    private String adDescription;
    private final PlayerApi playerApi;
    private final AdPlaybackState adPlaybackState;
    private final ExecutorHolder webBridge;
    private final AdClickHandler adClickHandler;

    /**
     * Handed to the overlay view in the constructor; onFullscreenChanged reaches it again through
     * the view's playbackListener field to ask whether the ad is playing.
     */
    private final AdControlListener controlsListener;

    public AdOverlayPresenter(@NonNull com.jwplayer.pub.api.configuration.ads.c_2 adConfig,
            @NonNull FrameLayout adContainer,
            @NonNull ControlsContainerView controlsContainer,
            @NonNull ParentKey adPlaybackController,
            @NonNull AdEventDispatcher adEventBus,
            @NonNull ListenerRegistry<app.eventtypes.FullscreenEvent> fullscreenEvents,
            @NonNull ControlsEventDispatcher controlsEvents,
            @NonNull PlayerApi playerApi,
            @NonNull AdPlaybackState adPlaybackState,
            @NonNull ExecutorHolder webBridge,
            @NonNull AdClickHandler adClickHandler) {
        this.adContainer = adContainer;
        this.controlsContainer = controlsContainer;
        this.adEventBus = adEventBus;
        this.fullscreenEvents = fullscreenEvents;
        this.controlsEvents = controlsEvents;
        this.adPlaybackController = adPlaybackController;
        this.fullscreen = false;
        this.adConfig = adConfig;
        this.isVmap = adConfig instanceof VmapAdvertisingConfig;
        this.adTitle = "";
        this.adDescription = "";
        this.playerApi = playerApi;
        this.adPlaybackState = adPlaybackState;
        this.webBridge = webBridge;
        this.adClickHandler = adClickHandler;

        // Each ad callback below is reached through one of these registrations, and the one object
        // serves all seven types because it implements each listener interface.
        adEventBus.addListener(AdEventType.AD_IMPRESSION, this);
        adEventBus.addListener(AdEventType.AD_BREAK_START, this);
        adEventBus.addListener(AdEventType.AD_BREAK_END, this);
        adEventBus.addListener(AdEventType.AD_PLAY, this);
        adEventBus.addListener(AdEventType.AD_PAUSE, this);
        adEventBus.addListener(AdEventType.AD_TIME, this);
        adEventBus.addListener(AdEventType.AD_META, this);
        fullscreenEvents.addListener(app.eventtypes.FullscreenEvent.FULLSCREEN, this);
        // Controls events go to onFullscreenChanged, not onFullscreen, so their isFullscreen flag
        // decides which overlay controls show and never changes the stored fullscreen flag.
        controlsEvents.addListener(ControlsEventType.CONTROLS, (FullscreenEventListener) this::onFullscreenChanged);

        this.controlsListener = new AdControlListener() {
            @Override
            public final void toggleFullscreen() {
                // Requests the opposite of the last recorded fullscreen flag. That flag changes
                // only in onFullscreen.
                adPlaybackController.setFullscreen(!fullscreen);
            }

            @Override
            public final void resumeAd() {
                // resumeAd and pauseAd send the same script with opposite boolean arguments
                // through the web bridge's executor, not through adPlaybackState.
                webBridge.executor.execute("playerInstance.pauseAd(false);", true, true);
            }

            @Override
            public final void pauseAd() {
                webBridge.executor.execute("playerInstance.pauseAd(true);", true, true);
            }

            @Override
            public final void skipAd() {
                webBridge.executor.execute("playerInstance.skipAd();", true, true);
            }

            @Override
            public final void openAdClickthrough() {
                adClickHandler.handleClick();
            }

            @Override
            public final boolean isAdPlaying() {
                return adPlaybackState.isPlaying();
            }

            @Override
            public final void togglePlayback() {
                // Unlike resumeAd and pauseAd, this toggle works on adPlaybackState directly and
                // chooses by its paused flag: paused means resume, anything else means pause.
                if (adPlaybackState.isPaused()) {
                    adPlaybackState.resume();
                } else {
                    adPlaybackState.pause();
                }
            }
        };

        // The overlay fills the whole ad container and starts hidden. It becomes visible only in
        // onAdBreakStart or onFullscreenChanged.
        AdOverlayView view = new AdOverlayView(adContainer.getContext());
        view.setVisibility(View.GONE);
        adContainer.addView(view, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        view.setOnPlaybackListener(controlsListener);
        this.adOverlayView = view;
    }

    @Override
    public final void onAdPause(AdBreakEvent event) {
        // Only the play button status changes here; visibility is left to the break and controls
        // callbacks.
        adOverlayView.setPlayButtonStatus(false);
    }

    @Override
    public final void onAdBreakEnd(AdEvent event) {
        // The view is reset before it is hidden, and the regular controls container hidden at
        // break start is shown again.
        adOverlayView.reset();
        adOverlayView.setVisibility(View.GONE);
        controlsContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Stores the pod fields and builds the "x of y" prefix that onAdTime puts before the
     * countdown.
     */
    @Override
    public final void onAdImpression(ItemEvent event) {
        // The description view shows only when the impression carries a non-empty link; a null
        // link counts as empty.
        String adLinkUrl = event.getLink();
        adOverlayView.descriptionView.setVisibility(
                adLinkUrl != null && !adLinkUrl.isEmpty() ? View.VISIBLE : View.GONE);
        this.adTitle = event.getSourceUrl();
        this.adDescription = event.getImage();

        // The event's width is used as the pod length and its height as the pod position. With a
        // template such as "Ad __AD_POD_CURRENT__ of __AD_POD_LENGTH__", a width of 3 and a height
        // of 2 give "Ad 2 of 3". A null or empty template falls back to the string resource,
        // filled with the same two numbers.
        String podMessage = adConfig.g();
        int podLength = event.getWidth();
        int podPosition = event.getHeight();
        // Only pods with more than one ad get a position message
        if (podLength > 1) {
            adOverlayView.podMessage = podMessage != null && !podMessage.equals("")
                    ? podMessage.replace("__AD_POD_CURRENT__", Integer.toString(podPosition))
                            .replace("__AD_POD_LENGTH__", Integer.toString(podLength))
                    : adOverlayView.getContext().getString(R.string.jwplayer_advertising_ad_x_of_y,
                            Integer.valueOf(podPosition), Integer.valueOf(podLength));
            return;
        }
        // A pod length of 1 or less clears any message left by a previous ad, so onAdTime shows
        // only the countdown.
        adOverlayView.podMessage = "";
    }

    @Override
    public final void onFullscreen(FullscreenEvent event) {
        // The stored flag feeds toggleFullscreen, and the view gets the same value to draw its
        // fullscreen state.
        boolean muted = event.isFullscreen();
        this.fullscreen = muted;
        adOverlayView.setIsFullscreen(muted);
    }

    @Override
    public final void onAdTime(TimeEvent2 event) {
        // Remaining seconds are rounded, not truncated: position 12.4 and duration 30.0 give
        // round(17.6) = 18. The pod message is joined to the front of the countdown format before
        // formatting, and the single integer argument fills the countdown placeholder.
        double position = event.getPosition();
        double duration = event.getDuration();
        int remainingSeconds = (int) Math.round(duration - position);
        String countdown = String.format(adOverlayView.podMessage + adOverlayView.countdownFormat,
                Integer.valueOf(remainingSeconds));
        adOverlayView.titleView.setText(countdown);
        adOverlayView.skipButton.updateProgress(position, duration);
        // The progress bar works in whole milliseconds, so the same times give progress 12400 of
        // max 30000; Math.abs keeps both values non-negative.
        int progress = Math.abs((int) (position * 1000.0));
        adOverlayView.progressBar.setMax(Math.abs((int) (duration * 1000.0)));
        adOverlayView.progressBar.setProgress(progress);
    }

    @Override
    public final void onAdMeta(MediaItemEvent event) {
        // The event's index is used as the skip offset. It is stored on the view as well as on the
        // skip button because onFullscreenChanged reads it there, and an offset of 0 or less keeps
        // the skip button hidden.
        int skipOffset = event.getIndex();
        adOverlayView.setAdMessage(adConfig.b());
        adOverlayView.skipOffset = skipOffset;
        adOverlayView.skipButton.setSkipOffset(skipOffset);
        adOverlayView.skipButton.setSkipMessage(adConfig.c());
        adOverlayView.skipButton.setSkipText(adConfig.e());
    }

    @Override
    public final void onAdBreakStart(AdClickEvent event) {
        // Regular controls hide for every break, but the overlay appears only when the player's UI
        // config asks for it.
        controlsContainer.setVisibility(View.GONE);
        adOverlayView.setVisibility(
                playerApi.getConfig().getUiConfig().isAdOverlayDisplayed() ? View.VISIBLE : View.GONE);
        // The skip button stays hidden and the title shows a loading text until a time event
        // replaces it.
        adOverlayView.setSkipButtonVisibility(false);
        adOverlayView.titleView.setText(R.string.jwplayer_advertising_loading_ad);
        adOverlayView.showLoading();
    }

    @Override
    public final void onAdPlay(AdBreakDetailEvent event) {
        // Controls are hidden again on every play event, not only at break start, and the play
        // button is set to its playing state.
        controlsContainer.setVisibility(View.GONE);
        adOverlayView.setPlayButtonStatus(true);
    }

    public final void onFullscreenChanged(FullscreenEvent event) {
        // Each control shows only when the event's flag is true. The skip button also needs a
        // positive skip offset from onAdMeta, and the playing indicator also needs the listener to
        // report the ad as playing.
        boolean showControls = event.isFullscreen();
        adOverlayView.playPauseButton.setVisibility(showControls ? View.VISIBLE : View.GONE);
        adOverlayView.fullscreenButton.setVisibility(showControls ? View.VISIBLE : View.GONE);
        adOverlayView.titleView.setVisibility(showControls ? View.VISIBLE : View.GONE);
        adOverlayView.skipButton.setVisibility(
                showControls && adOverlayView.skipOffset > 0 ? View.VISIBLE : View.GONE);
        adOverlayView.progressBar.setVisibility(showControls ? View.VISIBLE : View.GONE);
        adOverlayView.playingIndicator.setVisibility(
                showControls && adOverlayView.playbackListener.isAdPlaying() ? View.VISIBLE : View.GONE);
        // The overlay itself is visible only when the flag is true and the regular controls
        // container is hidden; in every other case it is hidden.
        adOverlayView.setVisibility(!event.isFullscreen() ||
                controlsContainer.getVisibility() != View.GONE ? View.GONE : View.VISIBLE);
    }
}
