/*
 * Keeps listeners per event type and delivers posted events to them asynchronously through one
 * Handler. addListener and removeListener check the listener against the type's listener class,
 * then edit a CopyOnWriteArraySet keyed by the enum ordinal. postEvent looks that set up and
 * queues a runnable that passes it to the subclass's dispatch. Listeners are therefore called on
 * the handler's thread, never inside postEvent itself.
 */
package app.events2;

import android.os.Handler;

import app.event.Listener;
import app.event.PlayerEvent;

import eventtype.EventType;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public abstract class EventDispatcher<T extends Enum<T> & EventType>
        implements ListenerRegistry<T> {

    /**
     * Keyed by ordinal, so the map is only meaningful while every key comes from the single enum
     * T.
     */
    private final Map<Integer, CopyOnWriteArraySet<Listener>> listenersByType = new HashMap<>();
    private final Handler handler;

    public EventDispatcher(Handler handler) {
        this.handler = handler;
    }

    /**
     * Creates the set lazily, so removeListener on a type that never had listeners leaves an empty
     * set behind and returns false.
     */
    private void ensureListeners(int type) {
        if (listenersByType.get(type) == null) {
            listenersByType.put(type, new CopyOnWriteArraySet<>());
        }
    }

    abstract void dispatch(T type, Set<Listener> listeners, PlayerEvent event);

    private void dispatchUnchecked(Enum type, Set listeners, PlayerEvent event) {
        dispatch((T) type, listeners, event);
    }

    /**
     * Throws for any listener that does not implement type.getListenerClass(); this is what lets
     * subclasses cast listeners in dispatch without checking.
     */
    private static void checkListenerType(Enum type, Listener listener) {
        Class listenerClass = ((EventType) type).getListenerClass();
        if (!listenerClass.isInstance(listener)) {
            throw new RuntimeException(listener.getClass().getSimpleName() + " must implement the " + listenerClass.getSimpleName() + " interface!");
        }
    }

    @Override
    public final boolean removeListener(T type, Listener listener) {
        checkListenerType(type, listener);
        Set<Listener> listeners;
        int key = type.ordinal();
        ensureListeners(key);
        listeners = listenersByType.get(key);
        Objects.requireNonNull(listeners);
        return listeners.remove(listener);
    }

    @Override
    public final boolean addListener(T type, Listener listener) {
        checkListenerType(type, listener);
        Set<Listener> listeners;
        int key = type.ordinal();
        ensureListeners(key);
        listeners = listenersByType.get(key);
        Objects.requireNonNull(listeners);
        return listeners.add(listener);
    }

    /**
     * Post an event to the registered listeners on the handler's thread
     * @param type type of event
     * @param event event payload
     */
    public final void postEvent(T type, PlayerEvent event) {
        // The set reference is captured now but iterated only when the runnable runs, so listeners
        // added in between still get the event; with no listeners at post time the event is
        // dropped.
        Set listeners = listenersByType.get(type.ordinal());
        if (listeners == null || listeners.size() == 0) return;
        handler.post(() -> dispatchUnchecked(type, listeners, event));
    }
}
