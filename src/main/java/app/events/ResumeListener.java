/*
 * Listener contract that receives each ResumeEvent through its single onResume callback, as an
 * EventListener.
 */
package app.events;

import app.event.EventListener;
import app.event.ResumeEvent;

public interface ResumeListener extends EventListener {
    void onResume(ResumeEvent resumeEvent);
}
