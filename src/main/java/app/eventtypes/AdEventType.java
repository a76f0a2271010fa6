/*
 * Ties each of the ad dispatcher's twenty event types to one listener interface, and no two
 * constants name the same one. A dispatcher reads getListenerClass to decide which listeners it
 * accepts for a type, so a listener must implement the named interface to be stored under that
 * type. BEFORE_PLAY shares its interface, BeforePlayListener, with InteractionEvent.CLOSE.
 */
package app.eventtypes;

import app.event.EventListener;
import app.events.AdBreakEndListener;
import app.events.AdBreakIgnoredListener;
import app.events.AdBreakStartListener;
import app.events.AdClickListener;
import app.events.AdCompanionsListener;
import app.events.AdCompleteListener;
import app.events.AdErrorListener;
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
import app.events.AdWarningListener;
import app.events.BeforeCompleteListener;
import app.events.BeforePlayListener;

import eventtype.EventType;

/**
 * Event types of the ad dispatcher, each with the listener interface it delivers to.
 */
public enum AdEventType implements EventType {
    /**
     * Declaration order fixes ordinal() and the order of values(); inserting a constant shifts the
     * ordinal of every constant after it.
     */
    AD_BREAK_START(AdBreakStartListener.class),
    AD_BREAK_END(AdBreakEndListener.class),
    AD_BREAK_IGNORED(AdBreakIgnoredListener.class),
    AD_CLICK(AdClickListener.class),
    AD_COMPANIONS(AdCompanionsListener.class),
    AD_COMPLETE(AdCompleteListener.class),
    AD_ERROR(AdErrorListener.class),
    AD_WARNING(AdWarningListener.class),
    AD_IMPRESSION(AdImpressionListener.class),
    AD_META(AdMetaListener.class),
    AD_PAUSE(AdPauseListener.class),
    AD_PLAY(AdPlayListener.class),
    AD_REQUEST(AdRequestListener.class),
    AD_SCHEDULE(AdScheduleListener.class),
    AD_SKIPPED(AdSkippedListener.class),
    AD_STARTED(AdStartedListener.class),
    AD_TIME(AdTimeListener.class),
    BEFORE_PLAY(BeforePlayListener.class),
    BEFORE_COMPLETE(BeforeCompleteListener.class),
    AD_VIEWABLE_IMPRESSION(AdViewableImpressionListener.class);

    /**
     * Set once per constant from its declaration and not changed afterwards.
     */
    private final Class<? extends EventListener> listenerClass;

    /**
     * Implicitly private: only the constants above call it, so no other ad event types can be
     * created.
     */
    AdEventType(Class<? extends EventListener> listenerClass) {
        this.listenerClass = listenerClass;
    }

    /**
     * Returns the class from the constant's declaration; for example AD_SKIPPED gives
     * AdSkippedListener.class, whose onAdSkipped takes an ItemEvent2.
     */
    @Override
    public Class<? extends EventListener> getListenerClass() {
        return listenerClass;
    }
}
