/*
 * Listener contract that receives each AdScheduleEvent through onAdSchedule, as an EventListener.
 */
package app.events;

import app.event.AdScheduleEvent;
import app.event.EventListener;

public interface AdScheduleListener extends EventListener {
    void onAdSchedule(AdScheduleEvent adScheduleEvent);
}
