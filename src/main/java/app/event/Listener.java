package app.event;

/**
 * Anything that can be registered with a dispatcher for an event type.
 */
public interface Listener {
}
