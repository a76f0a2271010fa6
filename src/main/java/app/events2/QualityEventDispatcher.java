/*
 * Sends quality updates to listeners by switching on the QualityEvent value: LEVELS calls onLevels
 * with a LevelsEvent, LEVELS_CHANGED calls onLevelsChanged with a LevelsChangedEvent, and
 * VISUAL_QUALITY calls onQualityLevelChanged with a QualityLevelChangedEvent. Each case casts the
 * payload once, then loops over the whole listener set.
 */
package app.events2;

import app.event.EventListener;
import app.event.LevelsChangedEvent;
import app.event.LevelsEvent;
import app.event.PlayerEvent;
import app.event.QualityLevelChangedEvent;

import android.os.Handler;

import app.events.LevelsChangedListener;
import app.events.LevelsListener;
import app.events.QualityLevelChangedListener;
import app.eventtypes.QualityEvent;

import java.util.Set;

/**
 * Dispatches quality events.
 */
public final class QualityEventDispatcher extends EventDispatcher {
    public QualityEventDispatcher(Handler eventHandler) {
        super(eventHandler);
    }

    @Override
    final void dispatch(Enum event, Set listeners, PlayerEvent eventData) {
        // A null event throws NullPointerException at the switch; a value of another enum type
        // fails with ClassCastException on this line.
        QualityEvent qualityEvent = (QualityEvent) event;
        switch (qualityEvent) {
            case LEVELS:
                LevelsEvent levelsEvent = (LevelsEvent) eventData;
                // A listener that lacks LevelsListener throws ClassCastException mid-loop, so
                // listeners earlier in the set's order have already been called.
                for (EventListener listener : (Set<EventListener>) listeners) {
                    ((LevelsListener) listener).onLevels(levelsEvent);
                }

                break;
            case LEVELS_CHANGED:
                LevelsChangedEvent levelsChangedEvent = (LevelsChangedEvent) eventData;
                for (EventListener listener : (Set<EventListener>) listeners) {
                    ((LevelsChangedListener) listener).onLevelsChanged(levelsChangedEvent);
                }

                break;
            case VISUAL_QUALITY:
                QualityLevelChangedEvent visualQualityEvent = (QualityLevelChangedEvent) eventData;
                for (EventListener listener : (Set<EventListener>) listeners) {
                    ((QualityLevelChangedListener) listener).onQualityLevelChanged(visualQualityEvent);
                }

                break;
            // Unhandled QualityEvent values reach no listener.
            default:
                break;
        }
    }
}
