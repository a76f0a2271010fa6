package app.events;

import app.event.EventListener;
import app.event.TimeEvent;

public interface PlaylistErrorListener extends EventListener {
    void onTime(TimeEvent timeEvent);
}
