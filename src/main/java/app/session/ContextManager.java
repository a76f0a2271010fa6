/*
 * Process-wide singleton, created eagerly when the class loads, whose only state is the context
 * stored by init.
 */
package app.session;

import android.content.Context;

// Holds the application Context given once at start-up.
public final class ContextManager {
    private static final ContextManager INSTANCE = new ContextManager();

    private Context context;

    private ContextManager() {
    }

    public static ContextManager getInstance() {
        return INSTANCE;
    }

    /**
     * Keeps getApplicationContext() rather than the argument, so an Activity passed in is not
     * held; a null argument throws NullPointerException.
     */
    public void init(Context context) {
        this.context = context.getApplicationContext();
    }
}
