/*
 * Receives each ErrorEvent through onError; AdBreakTimeReporter implements it to stop its polling.
 */
package app.events;

import app.event.ErrorEvent;
import app.event.EventListener;

public interface ConfigListener extends EventListener {
    void onError(ErrorEvent errorEvent);
}
