package app.events2;

import app.event.ClickEvent;
import app.event.CloseEvent;
import app.event.EventListener;
import app.event.OpenEvent;
import app.event.PlayerEvent;

import android.os.Handler;

import app.events.ClickListener;
import app.events.CloseListener;
import app.events.OpenListener;
import app.eventtypes.InteractionEvent;

import java.util.Set;

/**
 * Dispatches open, close and click events.
 */
public final class InteractionEventDispatcher extends EventDispatcher {
    public InteractionEventDispatcher(Handler eventHandler) {
        super(eventHandler);
    }

    /**
     * event must be an InteractionEvent, and eventData must match its case, or the cast throws
     * before any listener runs. A null event fails at the switch. A listener of the wrong
     * interface throws partway through, after earlier listeners were called.
     */
    @Override
    final void dispatch(Enum event, Set listeners,
                               PlayerEvent eventData) {
        InteractionEvent interactionEvent = (InteractionEvent) event;
        switch (interactionEvent) {
            case OPEN:
                OpenEvent openEvent = (OpenEvent) eventData;
                for (EventListener listener : (Set<EventListener>) listeners) {
                    ((OpenListener) listener).onOpen(openEvent);
                }

                break;
            case CLOSE:
                CloseEvent closeEvent = (CloseEvent) eventData;
                for (EventListener listener : (Set<EventListener>) listeners) {
                    ((CloseListener) listener).onClose(closeEvent);
                }

                break;
            case CLICK:
                ClickEvent clickEvent = (ClickEvent) eventData;
                for (EventListener listener : (Set<EventListener>) listeners) {
                    ((ClickListener) listener).onClick(clickEvent);
                }
                break;
            // Interaction types without a case are dropped.
            default:
                break;
        }
    }
}
