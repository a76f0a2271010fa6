/*
 * Drives the visibility of the player's controls by calling show() or hide() on every registered
 * VisibilityListener. Player, playlist, ad and cast events update the playing, casting and
 * ad-break flags, while callers set dragging and visibility directly. Showing is immediate, but
 * most hiding goes through a single delayed Runnable on the Handler that re-checks the flags when
 * it fires; only an IMA ad break start hides at once. The hide delay is static state set from the
 * accessibility state, and a lifecycle observer created in the constructor removes every
 * subscription on destroy.
 */
package com.jwplayer.ui;

import com.jwplayer.pub.api.media.ads.AdClient;

import android.os.Build;
import android.os.Handler;
import android.view.accessibility.AccessibilityManager;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;

import app.events2.AdEventDispatcher;
import app.events2.CastEventDispatcher;
import app.events2.PlayerEventDispatcher;
import app.events2.PlaylistEventDispatcher;

import app.event.AdClickEvent;
import app.event.AdEvent;
import app.event.PlaylistCompleteEvent;
import app.event.ConfigEvent;
import app.event.ControlsEvent;
import app.event.ErrorEvent;
import app.event.PlaylistEvent2;
import app.event.PlaylistLoadEvent;

import app.eventtypes.AdEventType;
import app.eventtypes.CastEventType;
import app.eventtypes.PlayerEvent;
import app.eventtypes.PlaylistEvent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.events.AdBreakEndListener;
import app.events.AdBreakStartListener;
import app.events.PlaylistCompleteListener;
import app.events.PresenterLifecycle;
import app.events.BufferListener;
import app.events.ConfigListener;
import app.events.FullscreenStateListener;
import app.events.AdListener2;

import menu.MenuContext;

import app.player.ui.PlayerViewModel;

public final class UiVisibilityController implements AccessibilityManager.AccessibilityStateChangeListener, AdBreakEndListener, AdBreakStartListener, BufferListener, ConfigListener, FullscreenStateListener, AdListener2, PresenterLifecycle, PlaylistCompleteListener, MenuContext {
    @NonNull
    AccessibilityManager accessibilityManager;
    PlayerEventDispatcher playerEvents;
    /**
     * Static and starting at 5000 ms; on API 29+ each new controller passes the current value to
     * getRecommendedTimeoutMillis, so the adjusted value is shared by every instance.
     */
    private static int defaultTimeoutMs = 5000;
    /**
     * Current hide delay: defaultTimeoutMs while accessibility is enabled, 2000 ms otherwise;
     * static, so the most recent accessibility callback from any controller sets it for all.
     */
    private static int hideTimeoutMs = 2000;
    private Handler handler;
    public boolean dragging;
    public boolean paused;
    public boolean adBreakActive;
    boolean playing;
    public boolean casting;
    /**
     * Iterated directly by every show and hide pass, so adding or removing listeners from inside
     * show() or hide() would throw ConcurrentModificationException.
     */
    public List<UiVisibilityController.VisibilityListener> listeners;
    /**
     * The one pending hide, kept so it can be removed before a new hide is posted or when the
     * controls are shown.
     */
    private Runnable hideRunnable;
    private PrivateLifecycleObserverChh lifecycleObserver;
    AdEventDispatcher adEvents;
    PlaylistEventDispatcher playlistEvents;
    CastEventDispatcher castEvents;

    public UiVisibilityController(@NonNull Lifecycle lc, @NonNull Handler hand, @NonNull PlayerEventDispatcher pEvents, @NonNull PlaylistEventDispatcher plEvents, @NonNull AdEventDispatcher aEvents, @NonNull CastEventDispatcher cEvents, @NonNull AccessibilityManager aManager) {
        this.listeners = new ArrayList();
        this.handler = hand;
        this.playerEvents = pEvents;
        this.playlistEvents = plEvents;
        this.adEvents = aEvents;
        this.castEvents = cEvents;
        this.accessibilityManager = aManager;
        if (Build.VERSION.SDK_INT >= 29) {
            defaultTimeoutMs = aManager.getRecommendedTimeoutMillis(defaultTimeoutMs, 5);
        }

        // The observer registers itself with the lifecycle and undoes each of the registrations
        // below on ON_DESTROY.
        this.lifecycleObserver = new PrivateLifecycleObserverChh(lc, this);
        boolean enabled = aManager.isEnabled();
        // Sets hideTimeoutMs from the current accessibility state, because the listener added next
        // only reports later changes.
        this.onAccessibilityStateChanged(enabled);
        aManager.addAccessibilityStateChangeListener(this);
        pEvents.addListener(PlayerEvent.PLAY, this);
        pEvents.addListener(PlayerEvent.ERROR, this);
        pEvents.addListener(PlayerEvent.PAUSE, this);
        pEvents.addListener(PlayerEvent.IDLE, this);
        plEvents.addListener(PlaylistEvent.PLAYLIST_COMPLETE, this);
        aEvents.addListener(AdEventType.AD_BREAK_START, this);
        aEvents.addListener(AdEventType.AD_BREAK_END, this);
        cEvents.addListener(CastEventType.CAST, this);
    }

    /**
     * Removing the previous Runnable first keeps at most one hide pending, so repeated calls push
     * the hide back instead of stacking.
     */
    private void scheduleHide() {
        if (this.hideRunnable != null) {
            this.handler.removeCallbacks(this.hideRunnable);
        }

        Runnable hideRunnable = this::hideControls;
        this.hideRunnable = hideRunnable;
        this.handler.postDelayed(this.hideRunnable, (long)hideTimeoutMs);
    }

    private void hideControls() {
        // The flags are checked when the delay expires, not when it was posted: if an ad break
        // starts within the 2000 ms window, nothing is hidden.
        if (this.playing && !this.dragging && !this.paused && !this.adBreakActive) {
            Iterator iterator = this.listeners.iterator();

            while(true) {
                UiVisibilityController.VisibilityListener listener;
                do {
                    if (!iterator.hasNext()) {
                        return;
                    }

                    listener = (UiVisibilityController.VisibilityListener)iterator.next();
                    // While casting, the player view model is left visible.
                } while(this.casting && listener instanceof PlayerViewModel);

                listener.hide();
            }
        }
    }

    /**
     * Dragging shows everything and blocks hiding; ending the drag arms the normal hide delay.
     */
    public final void setDragging(boolean draggingState) {
        this.dragging = draggingState;
        this.setControlsVisible(draggingState);
    }

    /**
     * true cancels any pending hide and shows every listener at once; false shows nothing and only
     * posts a hide after hideTimeoutMs, the same as scheduleHide.
     */
    public final void setControlsVisible(boolean visible) {
        Iterator iterator;
        UiVisibilityController.VisibilityListener l;
        if (visible) {
            if (this.hideRunnable != null) {
                this.handler.removeCallbacks(this.hideRunnable);
            }

            iterator = this.listeners.iterator();

            while(iterator.hasNext()) {
                l = (UiVisibilityController.VisibilityListener)iterator.next();
                l.show();
            }
        } else {
            if (this.hideRunnable != null) {
                this.handler.removeCallbacks(this.hideRunnable);
            }

            Runnable hideRunnable = this::hideControls;
            this.hideRunnable = hideRunnable;
            this.handler.postDelayed(this.hideRunnable, (long)hideTimeoutMs);
        }

    }

    @Override
    public final void onControls(ControlsEvent event) {
        // The controls event's visibility is used as the ad-break state, so visible controls show
        // everything and hidden ones start the hide delay.
        this.setAdBreakActive(event.isVisible());
    }

    /**
     * Casting shows only PlayerViewModel listeners, or every listener during an ad break; ending
     * the cast arms a hide.
     */
    public final void setCasting(boolean casting) {
        this.casting = casting;
        Iterator iterator;
        UiVisibilityController.VisibilityListener l;
        if (casting) {
            iterator = this.listeners.iterator();

            while(true) {
                do {
                    if (!iterator.hasNext()) {
                        return;
                    }

                    l = (UiVisibilityController.VisibilityListener)iterator.next();
                } while(!(l instanceof PlayerViewModel) && !this.adBreakActive);

                l.show();
            }
        } else {
            if (this.hideRunnable != null) {
                this.handler.removeCallbacks(this.hideRunnable);
            }

            Runnable hideRunnable = this::hideControls;
            this.hideRunnable = hideRunnable;
            this.handler.postDelayed(this.hideRunnable, (long)hideTimeoutMs);
        }

    }

    public final void setAdBreakActive(boolean active) {
        this.adBreakActive = active;
        Iterator iterator;
        if (active) {
            iterator = this.listeners.iterator();

            while(iterator.hasNext()) {
                UiVisibilityController.VisibilityListener listener = (UiVisibilityController.VisibilityListener)iterator.next();
                listener.show();
            }
        } else {
            this.scheduleHide();
        }

    }

    @Override
    public final void onAdBreakEnd(AdEvent event) {
        // The end of a break counts as playing, so a later hide can act; controls are shown again
        // only for the IMA client.
        this.playing = true;
        if (event.getAd() == AdClient.IMA) {
            Iterator iterator = this.listeners.iterator();

            while(iterator.hasNext()) {
                UiVisibilityController.VisibilityListener l = (UiVisibilityController.VisibilityListener)iterator.next();
                l.show();
            }
        }

    }

    @Override
    public final void onPlaylistLoad(PlaylistLoadEvent event) {
        // Clearing playing turns any pending hide into a no-op; controls are shown only while
        // casting or in an ad break.
        this.playing = false;
        if (this.casting || this.adBreakActive) {
            Iterator iterator = this.listeners.iterator();

            while(iterator.hasNext()) {
                UiVisibilityController.VisibilityListener l = (UiVisibilityController.VisibilityListener)iterator.next();
                l.show();
            }
        }

    }

    @Override
    public final void onConfig(ConfigEvent event) {
        // Setting playing here is what first lets hideControls act.
        this.playing = true;
    }

    @Override
    public final void cancelHideTimer() {
        if (this.hideRunnable != null) {
            this.handler.removeCallbacks(this.hideRunnable);
        }

    }

    @Override
    public final void restartHideTimer() {
        // Shares scheduleHide, so restarting cancels the pending hide and waits the full
        // hideTimeoutMs again.
        this.scheduleHide();
    }

    @Override
    public final void onPlaylist2(PlaylistEvent2 event) {
        this.playing = false;
        if (this.casting || this.adBreakActive) {
            Iterator iterator = this.listeners.iterator();

            while(iterator.hasNext()) {
                UiVisibilityController.VisibilityListener l = (UiVisibilityController.VisibilityListener)iterator.next();
                // Unlike the sibling handlers, when casting outside an ad break the
                // PlayerViewModel is skipped; during an ad break every listener is shown.
                if (this.adBreakActive || !(l instanceof PlayerViewModel)) {
                    l.show();
                }
            }
        }

    }

    @Override
    public final void onAccessibilityStateChanged(boolean enabled) {
        // Example: enabled with defaultTimeoutMs at 5000 gives 5000 ms, disabled gives 2000 ms;
        // hides already posted keep their old delay.
        hideTimeoutMs = enabled ? defaultTimeoutMs : 2000;
    }

    @Override
    public final void onError(ErrorEvent event) {
        this.playing = false;
        // Like the other end-of-playback handlers, this one shows every listener while casting or
        // in an ad break.
        if (this.casting || this.adBreakActive) {
            Iterator iterator = this.listeners.iterator();

            while(iterator.hasNext()) {
                UiVisibilityController.VisibilityListener l = (UiVisibilityController.VisibilityListener)iterator.next();
                l.show();
            }
        }

    }

    @Override
    public final void onPlaylistComplete(PlaylistCompleteEvent event) {
        // Marks playback stopped, so a pending hide does nothing, and reshows controls only when
        // casting or in an ad break.
        this.playing = false;
        if (this.casting || this.adBreakActive) {
            Iterator iterator = this.listeners.iterator();

            while(iterator.hasNext()) {
                UiVisibilityController.VisibilityListener l = (UiVisibilityController.VisibilityListener)iterator.next();
                l.show();
            }
        }

    }

    @Override
    public final void onAdBreakStart(AdClickEvent event) {
        // For the IMA client every listener is hidden at once, bypassing the delay and flag
        // checks; other clients leave visibility as it is.
        this.playing = true;
        if (event.getAd() == AdClient.IMA) {
            Iterator iterator = this.listeners.iterator();

            while(iterator.hasNext()) {
                UiVisibilityController.VisibilityListener l = (UiVisibilityController.VisibilityListener)iterator.next();
                l.hide();
            }
        }

    }

    /**
     * Receivers of the controller's decisions; show and hide may arrive several times in a row
     * with no change in between.
     */
    public interface VisibilityListener {
        void show();

        void hide();
    }
}
