package com.google.android.gms.cast.framework;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Google Cast framework (not served): keeps the registered session listeners,
 * with the session class each one wants, and the current session. With no network there is no
 * receiver to connect to, so no session is ever current and the listeners are never called.
 */
public class SessionManager {
    private final List<Registration> listeners = new ArrayList<>();
    private Session currentSession;

    public <T extends Session> void addSessionManagerListener(SessionManagerListener<T> listener, Class<T> sessionClass) {
        if (listener == null) {
            throw new IllegalArgumentException("listener must not be null");
        }
        for (Registration r : listeners) {
            if (r.listener == listener && r.sessionClass == sessionClass) {
                return;
            }
        }
        listeners.add(new Registration(listener, sessionClass));
    }

    public <T extends Session> void removeSessionManagerListener(SessionManagerListener<T> listener, Class<T> sessionClass) {
        for (int i = listeners.size() - 1; i >= 0; i--) {
            Registration r = listeners.get(i);
            if (r.listener == listener && r.sessionClass == sessionClass) {
                listeners.remove(i);
            }
        }
    }

    /** The current session if it is a Cast session, else null. */
    public CastSession getCurrentCastSession() {
        return currentSession instanceof CastSession ? (CastSession) currentSession : null;
    }

    private static final class Registration {
        final SessionManagerListener<?> listener;
        final Class<?> sessionClass;

        Registration(SessionManagerListener<?> listener, Class<?> sessionClass) {
            this.listener = listener;
            this.sessionClass = sessionClass;
        }
    }
}
