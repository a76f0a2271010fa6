package eventtype;

import app.event.EventListener;

/**
 * An event type names the listener interface its listeners must implement; dispatchers check it
 * when a listener is registered.
 */
public interface EventType {
    Class<? extends EventListener> getListenerClass();
}
