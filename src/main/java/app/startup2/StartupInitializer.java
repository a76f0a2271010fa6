package app.startup2;

import android.content.Context;

import app.session.ContextManager;
import app.session.LifecycleMonitor;
import app.session.SessionRegistry;

import app.support.Checks;
import app.support.DeviceInfo;

/**
 * This class ensures that all of the requested initialization occurs a single time.
 */
public class StartupInitializer {
    private boolean initialized;

    private void requireContext(Context context) {
        Checks.checkNotNull(context, "Application Context cannot be null");
    }

    void initialize(Context context) {
        // A null context is rejected even when initialization has already happened.
        requireContext(context);
        if (!isInitialized()) {
            // The flag is set before the init calls, so repeated calls skip them; if one throws,
            // later calls will not retry.
            setInitialized(true);

            ContextManager.getInstance().init(context);
            LifecycleMonitor.getInstance().init(context);
            DeviceInfo.init(context);
            SessionRegistry.getInstance().init(context);
        }
    }

    void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    /**
     * @return true once this initializer's <code>initialize()</code> method has been called,
     * false if not.
     */
    boolean isInitialized() {
        return initialized;
    }
}
