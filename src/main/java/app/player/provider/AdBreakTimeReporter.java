/*
 * Polls the playback engine on a Handler every 50 ms and posts a TIME event with position and
 * duration to each SeekEventDispatcher2 in its array. The constructor subscribes to ad break start
 * and end, player errors and setup. VAST breaks pause the loop through vastActive, and errors
 * remove the queued run. playerController must be assigned before reportTime first runs, and the
 * loop starts only when reportTime is called or timeUpdateRunnable is posted.
 */
package app.player.provider;

import app.event.AdClickEvent;
import app.event.AdEvent;
import app.event.ErrorEvent;
import app.event.SeekEvent2;

import android.os.Handler;

import androidx.annotation.NonNull;

import com.jwplayer.pub.api.media.ads.AdClient;

import app.events.AdBreakEndListener;
import app.events.AdBreakStartListener;
import app.events.ConfigListener;

import app.events2.AdEventDispatcher;
import app.events2.PlayerEventDispatcher;
import app.events2.SeekEventDispatcher2;
import app.events2.SetupEventDispatcher;

import app.eventtypes.AdEventType;
import app.eventtypes.PlayerEvent;
import app.eventtypes.PlayerTimeEvent;
import app.eventtypes.SetupEventType;

import app.playback.PlaybackEngine;

import player.SetupEvent;
import player.SetupListener;

public final class AdBreakTimeReporter implements SetupListener, AdBreakEndListener, AdBreakStartListener, ConfigListener {
    private final long interval = 50L;
    private final PlayerEventDispatcher playerDispatcher;
    private final AdEventDispatcher adDispatcher;
    private final SeekEventDispatcher2[] dispatchers;
    public final Handler handler;
    /**
     * Kept as a single instance so that removeCallbacks targets the exact object that postDelayed
     * queued.
     */
    public final Runnable timeUpdateRunnable = this::reportTime;
    private final SetupEventDispatcher setupDispatcher;
    private boolean vastActive = false;

    public AdBreakTimeReporter(@NonNull Handler handler,
                               @NonNull SeekEventDispatcher2[] dispatchers,
                               @NonNull AdEventDispatcher adDispatcher,
                               @NonNull PlayerEventDispatcher playerDispatcher,
                               @NonNull SetupEventDispatcher setupDispatcher) {
        this.dispatchers = dispatchers;
        this.handler = handler;
        this.adDispatcher = adDispatcher;
        this.playerDispatcher = playerDispatcher;
        this.setupDispatcher = setupDispatcher;

        adDispatcher.addListener(AdEventType.AD_BREAK_START, this);
        adDispatcher.addListener(AdEventType.AD_BREAK_END, this);
        playerDispatcher.addListener(PlayerEvent.ERROR, this);
        setupDispatcher.addListener(SetupEventType.SETUP, this);
    }

    @Override
    public final void onAdBreakEnd(AdEvent adEvent) {
        // Clearing the flag does not restart polling; a later reportTime call is needed for that.
        if (adEvent.getAd() == AdClient.VAST) {
            vastActive = false;
        }
    }

    public final void reportTime() {
        if (!vastActive) {
            // Drops any queued run first, so direct calls and handler runs never form two parallel
            // chains.
            handler.removeCallbacks(timeUpdateRunnable);
            com.longtailvideo.jwplayer.core.providers.a_2 provider = playerController;
            PlaybackEngine engine = provider.l;
            SeekEvent2 timeEvent;
            if (engine == null) {
                timeEvent = null;
            } else {
                double position = !provider.J && !provider.I ? engine.getPosition() : provider.N;
                double duration;
                if (provider.I && !provider.J) {
                    duration = -1000.0;
                } else if (provider.J) {
                    // Negative duration; the position is offset by N when it is set
                    duration = provider.l.getDuration() * -1L;
                    long offset = provider.N;
                    // Example: duration 60000 and N 45000 give a duration of -60000 and a position
                    // of -15000, posted as -15.0 and -60.0.
                    if (offset > 0L) {
                        position = offset + duration;
                    }
                } else {
                    duration = provider.l.getDuration();
                }
                timeEvent = new SeekEvent2(provider.U, position / 1000.0, duration / 1000.0);
            }

            // A null engine skips posting, but the run below is still rescheduled.
            if (timeEvent != null) {
                for (SeekEventDispatcher2 d : dispatchers) {
                    d.postEvent(PlayerTimeEvent.TIME, timeEvent);
                }
            }
            handler.postDelayed(timeUpdateRunnable, interval);
        }
    }

    @Override
    public final void onError(ErrorEvent errorEvent) {
        // vastActive is left untouched, so a later reportTime call restarts polling.
        handler.removeCallbacks(timeUpdateRunnable);
    }

    @Override
    public final void onSetup(SetupEvent adPodEvent) {
        vastActive = false;
    }

    @Override
    public final void onAdBreakStart(AdClickEvent adClickEvent) {
        // Non-VAST breaks leave polling running.
        if (adClickEvent.getAd() == AdClient.VAST) {
            handler.removeCallbacks(timeUpdateRunnable);
            vastActive = true;
        }
    }

    /**
     * reportTime dereferences this field and its field l with no null check.
     */
    public com.longtailvideo.jwplayer.core.providers.a_2 playerController;
}
