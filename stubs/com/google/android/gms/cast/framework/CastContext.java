package com.google.android.gms.cast.framework;

/**
 * Stand-in for the Google Cast framework (not served): the Cast context, holding the session
 * manager.
 */
public class CastContext {
    private final SessionManager sessionManager;

    public CastContext(SessionManager sessionManager) {
        this.sessionManager = sessionManager;
    }

    public SessionManager getSessionManager() {
        return sessionManager;
    }
}
