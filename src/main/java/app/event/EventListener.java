package app.event;

/**
 * Base of the per-event listener interfaces in app.events; a dispatcher checks the subinterface
 * that an event type names before it stores a listener.
 */
public interface EventListener extends Listener {
}
