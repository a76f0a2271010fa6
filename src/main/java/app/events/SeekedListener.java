/*
 * Callback that PlayerTimeEvent.SEEKED names as its listener; it receives a TimeEvent.
 */
package app.events;

import app.event.EventListener;
import app.event.TimeEvent;

public interface SeekedListener extends EventListener {
    void onSeeked(TimeEvent timeEvent);
}
