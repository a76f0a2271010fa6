/*
 * Single shared instance made at class load; its context field stays null until init runs, and a
 * later init overwrites it.
 */
package app.session;

import android.content.Context;

// Holds the application Context given once at start-up.
public final class SessionRegistry {
    private static final SessionRegistry INSTANCE = new SessionRegistry();

    private Context context;

    private SessionRegistry() {
    }

    public static SessionRegistry getInstance() {
        return INSTANCE;
    }

    /**
     * Stores getApplicationContext() of the argument, not the argument itself; calling with null
     * throws NullPointerException before anything is stored.
     */
    public void init(Context context) {
        this.context = context.getApplicationContext();
    }
}
