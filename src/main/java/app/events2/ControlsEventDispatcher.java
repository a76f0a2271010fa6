/*
 * Routes control-related events to their listeners on the dispatcher's handler thread. CONTROLS
 * carries a FullscreenEvent to onFullscreen, DISPLAY_CLICK a ResumeEvent to onResume, and
 * CONTROLBAR_VISIBILITY a MuteEvent to onMute. Each case casts the event before its loop, so an
 * event of the wrong class throws ClassCastException on that thread and no listener of that case
 * is called.
 */
package app.events2;

import android.os.Handler;

import app.event.FullscreenEvent;
import app.event.Listener;
import app.event.MuteEvent;
import app.event.PlayerEvent;
import app.event.ResumeEvent;

import app.events.FullscreenEventListener;
import app.events.MuteListener;
import app.events.ResumeListener;

import app.eventtypes.ControlsEventType;

import java.util.Set;

public final class ControlsEventDispatcher extends EventDispatcher<ControlsEventType> {

    public ControlsEventDispatcher(Handler handler) {
        super(handler);
    }

    @Override
    final void dispatch(ControlsEventType type, Set<Listener> listeners, PlayerEvent event) {
        switch (type) {
            case CONTROLS:
                FullscreenEvent e1 = (FullscreenEvent) event;
                for (Listener listener : listeners) ((FullscreenEventListener) listener).onFullscreen(e1);
                return;
            case DISPLAY_CLICK:
                ResumeEvent e2 = (ResumeEvent) event;
                for (Listener listener : listeners) ((ResumeListener) listener).onResume(e2);
                return;
            case CONTROLBAR_VISIBILITY:
                MuteEvent e3 = (MuteEvent) event;
                for (Listener listener : listeners) ((MuteListener) listener).onMute(e3);
                break;


        }
    }
}
