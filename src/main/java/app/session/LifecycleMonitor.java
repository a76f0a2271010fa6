/*
 * Eagerly created singleton reached through getInstance; init fills in its one piece of state, a
 * Context, and can be called again to replace it.
 */
package app.session;

import android.content.Context;

// Holds the application Context given once at start-up.
public final class LifecycleMonitor {
    private static final LifecycleMonitor INSTANCE = new LifecycleMonitor();

    private Context context;

    private LifecycleMonitor() {
    }

    public static LifecycleMonitor getInstance() {
        return INSTANCE;
    }

    /**
     * The argument's application context is stored instead of the argument itself, so passing an
     * Activity does not keep that Activity alive.
     */
    public void init(Context context) {
        this.context = context.getApplicationContext();
    }
}
