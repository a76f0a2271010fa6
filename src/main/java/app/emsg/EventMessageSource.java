/*
 * Wraps a list of event messages as a Cue whose getStart returns -1.0 regardless of the stored
 * events.
 */
package app.emsg;

import com.google.android.exoplayer2.metadata.emsg.EventMessage;

import java.util.List;

import app.cue.Cue;

public class EventMessageSource implements Cue {

    private final List<EventMessage> mEvents;

    public EventMessageSource(List<EventMessage> events) {
        mEvents = events;
    }

    @Override
    public double getStart() {
        return -1.0d;
    }
}
