/*
 * Fans each ad-related player event out to the listeners registered for its AdEventType, on the
 * handler thread that EventDispatcher.postEvent posts to. The base class keeps one listener set
 * per enum ordinal and checks at registration that each listener implements the type's listener
 * class. It then passes that set and the event to dispatch. Each case casts the event to the class
 * paired with its type and calls the matching callback on every listener in turn.
 * FilteredEventDispatcher subscribes to AD_BREAK_START and AD_BREAK_END here to switch its own
 * filtering on and off.
 */
package app.events2;

import android.os.Handler;

import app.event.AdBreakEvent;
import app.event.AdBreakDetailEvent;
import app.event.AdClickEvent;
import app.event.AdErrorEvent;
import app.event.AdEvent;
import app.event.AdPodEvent;
import app.event.AdScheduleEvent;
import app.event.AdStartEvent;
import app.event.AdTagEvent;
import app.event.CaptionsListEvent;
import app.event.CompleteEvent2;
import app.event.CueEvent;
import app.event.BeforePlayEvent;
import app.event.ItemEvent;
import app.event.ItemEvent2;
import app.event.LevelsEvent;
import app.event.Listener;
import app.event.MediaItemEvent;
import app.event.MediaMetadataEvent;
import app.event.PlayerEvent;
import app.event.SetupErrorEvent;
import app.event.TimeEvent2;

import app.events.AdBreakStartListener;
import app.events.AdBreakEndListener;
import app.events.AdBreakIgnoredListener;
import app.events.AdClickListener;
import app.events.AdCompanionsListener;
import app.events.AdCompleteListener;
import app.events.AdErrorListener;
import app.events.AdWarningListener;
import app.events.AdImpressionListener;
import app.events.AdMetaListener;
import app.events.AdPauseListener;
import app.events.AdPlayListener;
import app.events.AdRequestListener;
import app.events.AdScheduleListener;
import app.events.AdSkippedListener;
import app.events.AdStartedListener;
import app.events.AdTimeListener;
import app.events.AdViewableImpressionListener;
import app.events.BeforeCompleteListener;
import app.events.BeforePlayListener;

import app.eventtypes.AdEventType;

import java.util.Set;

public final class AdEventDispatcher extends EventDispatcher<AdEventType> {

    /**
     * The handler decides which thread runs every listener callback of this dispatcher; it is
     * handed straight to EventDispatcher.
     */
    public AdEventDispatcher(Handler handler) {
        super(handler);
    }

    /**
     * Runs inside the runnable that postEvent queued. The listeners set was not empty when queued
     * but may have been emptied since. A type with no case below delivers nothing.
     */
    @Override
    final void dispatch(AdEventType type, Set<Listener> listeners, PlayerEvent event) {
        switch (type) {
            case AD_BREAK_START:
                // AD_BREAK_START carries an AdClickEvent, the class
                // FilteredEventDispatcher.onAdBreakStart reads getAd() from. Posting any other
                // PlayerEvent subclass under this type throws ClassCastException on the handler
                // thread before any listener is called.
                AdClickEvent e1 = (AdClickEvent) event;
                // The listener cast relies on the registration check against AD_BREAK_START's
                // listener class. The set is a CopyOnWriteArraySet, so a listener added or removed
                // inside a callback does not change this loop's iteration.
                for (Listener listener : listeners) ((AdBreakStartListener) listener).onAdBreakStart(e1);
                // Each case returns right after its loop, so one callback family runs per event.
                return;
            case AD_BREAK_END:
                // AD_BREAK_END carries the base AdEvent, which is the parameter type of
                // FilteredEventDispatcher.onAdBreakEnd.
                AdEvent e2 = (AdEvent) event;
                for (Listener listener : listeners) ((AdBreakEndListener) listener).onAdBreakEnd(e2);
                return;
            case AD_BREAK_IGNORED:
                AdPodEvent e3 = (AdPodEvent) event;
                for (Listener listener : listeners) ((AdBreakIgnoredListener) listener).onAdBreakIgnored(e3);
                return;
            case AD_CLICK:
                AdClickEvent e4 = (AdClickEvent) event;
                for (Listener listener : listeners) ((AdClickListener) listener).onAdClick(e4);
                return;
            case AD_COMPANIONS:
                CueEvent e5 = (CueEvent) event;
                for (Listener listener : listeners) ((AdCompanionsListener) listener).onAdCompanions(e5);
                return;
            case AD_COMPLETE:
                AdStartEvent e6 = (AdStartEvent) event;
                for (Listener listener : listeners) ((AdCompleteListener) listener).onAdComplete(e6);
                return;
            case AD_ERROR:
                AdErrorEvent e7 = (AdErrorEvent) event;
                for (Listener listener : listeners) ((AdErrorListener) listener).onAdError(e7);
                return;
            case AD_WARNING:
                LevelsEvent e8 = (LevelsEvent) event;
                for (Listener listener : listeners) ((AdWarningListener) listener).onAdWarning(e8);
                return;
            case AD_IMPRESSION:
                ItemEvent e9 = (ItemEvent) event;
                for (Listener listener : listeners) ((AdImpressionListener) listener).onAdImpression(e9);
                return;
            case AD_META:
                MediaItemEvent e10 = (MediaItemEvent) event;
                for (Listener listener : listeners) ((AdMetaListener) listener).onAdMeta(e10);
                return;
            case AD_PAUSE:
                AdBreakEvent e11 = (AdBreakEvent) event;
                for (Listener listener : listeners) ((AdPauseListener) listener).onAdPause(e11);
                return;
            case AD_PLAY:
                AdBreakDetailEvent e12 = (AdBreakDetailEvent) event;
                for (Listener listener : listeners) ((AdPlayListener) listener).onAdPlay(e12);
                return;
            case AD_REQUEST:
                AdTagEvent e13 = (AdTagEvent) event;
                for (Listener listener : listeners) ((AdRequestListener) listener).onAdRequest(e13);
                return;
            case AD_SCHEDULE:
                AdScheduleEvent e14 = (AdScheduleEvent) event;
                for (Listener listener : listeners) ((AdScheduleListener) listener).onAdSchedule(e14);
                return;
            case AD_SKIPPED:
                ItemEvent2 e15 = (ItemEvent2) event;
                for (Listener listener : listeners) ((AdSkippedListener) listener).onAdSkipped(e15);
                return;
            case AD_STARTED:
                SetupErrorEvent e16 = (SetupErrorEvent) event;
                for (Listener listener : listeners) ((AdStartedListener) listener).onAdStarted(e16);
                return;
            case AD_TIME:
                TimeEvent2 e17 = (TimeEvent2) event;
                for (Listener listener : listeners) ((AdTimeListener) listener).onAdTime(e17);
                return;
            case BEFORE_PLAY:
                BeforePlayEvent e18 = (BeforePlayEvent) event;
                for (Listener listener : listeners) ((BeforePlayListener) listener).onBeforePlay(e18);
                return;
            case BEFORE_COMPLETE:
                CompleteEvent2 e19 = (CompleteEvent2) event;
                for (Listener listener : listeners) ((BeforeCompleteListener) listener).onBeforeComplete(e19);
                return;
            case AD_VIEWABLE_IMPRESSION:
                // AD_SCHEDULE and AD_VIEWABLE_IMPRESSION both cast to AdScheduleEvent, so an
                // object of that class can be posted under either type.
                AdScheduleEvent e20 = (AdScheduleEvent) event;
                for (Listener listener : listeners) ((AdViewableImpressionListener) listener).onAdViewableImpression(e20);
                // Here break and return in the other cases end dispatch alike, since nothing
                // follows the switch.
                break;


        }
    }
}
