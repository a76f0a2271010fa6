/*
 * Fans out each batch of ExoPlayer emsg messages to all registered EmsgListeners as one shared
 * EmsgEvent tagged with the most recently attached source. The copy-on-write set lets listeners be
 * added or removed while a dispatch is iterating.
 */
package app.metadata;

import app.event.EmsgEvent;

import app.events.EmsgListener;

import app.source.MessageSource;

import com.google.android.exoplayer2.metadata.emsg.EventMessage;

import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public final class EventMessageDispatcher implements MessageSource.Listener {

    private MessageSource source;

    public Set<EmsgListener> listeners = new CopyOnWriteArraySet<>();

    public final void onEventMessages(List<EventMessage> messages) {
        // Before any onAttach, the event's source is null.
        EmsgEvent event = new EmsgEvent(this.source, messages);
        Iterator<EmsgListener> iterator = this.listeners.iterator();

        while(iterator.hasNext()) {
            iterator.next().onEmsg(event);
        }

    }

    @Override
    public final void onAttach(MessageSource source) {
        this.source = source;
    }
}
