/*
 * Filters VIEWABLE events against the viewability most recently stored through a(boolean), and
 * passes matching ControlsEvent2 payloads to AutoAdvanceListener.onControls.
 */
package app.events2;

import app.event.EventListener;
import app.event.PlayerEvent;
import app.event.ControlsEvent2;

import android.os.Handler;

import app.events.AutoAdvanceListener;
import app.eventtypes.VisibilityEvent;

import java.util.Set;

/**
 * Dispatches viewable events.
 */
public final class ViewableEventDispatcher extends EventDispatcher
        implements com.longtailvideo.jwplayer.player.e_2.b {
    /**
     * This stays null until a is first called, so every VIEWABLE event before that call is
     * dropped.
     */
    private Boolean viewable = null;

    public ViewableEventDispatcher(Handler eventHandler) {
        super(eventHandler);
    }

    // Records the viewability last reported by the player.
    @Override
    public final void a(boolean viewable) {
        this.viewable = viewable;
    }

    @Override
    final void dispatch(Enum event, Set listeners,
                               PlayerEvent eventData) {
        VisibilityEvent visibilityEvent = (VisibilityEvent) event;
        switch (visibilityEvent) {
            case VIEWABLE:
                // For example, with viewable set to true, a payload whose getEnabled() is true
                // reaches every listener, while one whose getEnabled() is false is dropped without
                // error.
                ControlsEvent2 viewableEvent = (ControlsEvent2) eventData;
                // Only dispatch when the event matches the last reported viewability
                if (viewable != null && viewableEvent.getEnabled() == viewable) {
                    // Dispatch the event
                    for (EventListener listener : (Set<EventListener>) listeners) {
                        ((AutoAdvanceListener) listener).onControls(viewableEvent);
                    }
                }

                break;
            // Other VisibilityEvent values are ignored.
            default:
                break;
        }
    }
}
