/*
 * Performs one-time setup with a non-null context. After the Guava null check it marks itself
 * initialized, then initializes ContextStore, ContextWatcher, ContextUtils and ContextBinder in
 * that order; later calls skip these steps.
 */
package app.setup;

import android.content.Context;

import app.init.ContextBinder;
import app.init.ContextStore;
import app.init.ContextWatcher;

import app.util.ContextUtils;
import com.google.common.base.Preconditions;

/**
 * Runs the one-time initialization that needs the application context.
 */
public class SdkInitializer {
    private boolean initialized;

    private void checkContext(Context context) {
        Preconditions.checkNotNull(context, "Application Context cannot be null");
    }

    public void initialize(Context context) {
        checkContext(context);
        if (!isInitialized()) {
            // The flag is set before the inits run, so if one of them throws, later calls will not
            // retry.
            setInitialized(true);

            ContextStore.getInstance().init(context);

            ContextWatcher.getInstance().init(context);

            ContextUtils.init(context);

            ContextBinder.getInstance().init(context);
        }
    }

    void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    boolean isInitialized() {
        return initialized;
    }

}
