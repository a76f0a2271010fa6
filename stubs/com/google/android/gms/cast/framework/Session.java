package com.google.android.gms.cast.framework;

/**
 * Stand-in for the Google Cast framework (not served): a session with a receiver. It keeps its id
 * and whether it was connected; nothing is sent over the network.
 */
public abstract class Session {
    private final String sessionId;
    private final boolean connected;

    protected Session(String sessionId, boolean connected) {
        this.sessionId = sessionId;
        this.connected = connected;
    }

    public final String getSessionId() {
        return sessionId;
    }

    public boolean isConnected() {
        return connected;
    }

    public boolean isDisconnected() {
        return !connected;
    }
}
