/*
 * Registration contract for per-type dispatchers; both methods report whether the listener set
 * changed.
 */
package app.events2;

import app.event.Listener;

import eventtype.EventType;

public interface ListenerRegistry<T extends Enum<T> & EventType> {
    boolean removeListener(T type, Listener listener);
    boolean addListener(T type, Listener listener);
}
