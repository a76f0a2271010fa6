package app.eventtypes;

import app.event.EventListener;
import app.events.BeforePlayListener;
import app.events.Fullscreen2Listener;
import app.events.MessageListener;

import eventtype.EventType;

/**
 * Event types of the interaction dispatcher, each with the listener interface it delivers to.
 */
public enum InteractionEvent implements EventType {
    CLICK(MessageListener.class),
    OPEN(Fullscreen2Listener.class),
    CLOSE(BeforePlayListener.class);

    private final Class<? extends EventListener> listenerClass;

    InteractionEvent(Class<? extends EventListener> listenerClass) {
        this.listenerClass = listenerClass;
    }

    @Override
    public Class<? extends EventListener> getListenerClass() {
        return listenerClass;
    }
}
