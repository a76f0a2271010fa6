/*
 * Application base that holds the app-wide Dagger component and injects the MirrorApp instance
 * into it once, from onCreate. injectIfNecessary casts the component to AppInjector and passes
 * this instance, so the component must implement AppInjector.
 */
package app.di2;

import android.app.Application;

import androidx.annotation.CallSuper;

import com.solrodor.news.MirrorApp;

import dagger.hilt.android.internal.modules.ApplicationContextModule;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Follows the structure of Android Hilt generated code
 */
public abstract class MirrorAppBase extends Application implements GeneratedComponentManager<Object> {
    /**
     * The supplier runs lazily, on the first generatedComponent() call, and builds
     * DaggerAppComponent with this application as its context module.
     */
    private final dagger.hilt.android.internal.managers.ApplicationComponentManager componentManager = new dagger.hilt.android.internal.managers.ApplicationComponentManager(new dagger.hilt.android.internal.managers.ComponentSupplier() {
        @Override
        public Object get() {
            return DaggerAppComponent.builder().applicationContextModule(new ApplicationContextModule(MirrorAppBase.this)).build();
        }
    });
    private boolean injected = false;

    @Override
    @CallSuper
    public void onCreate() {
        // Runs before super.onCreate; a subclass overriding onCreate must call super (CallSuper)
        // first, so its fields are injected before its own code reads them.
        injectIfNecessary();
        super.onCreate();
    }

    public final dagger.hilt.android.internal.managers.ApplicationComponentManager getComponentManager() {
        return componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    protected void injectIfNecessary() {
        if (!injected) {
            // The flag is set before injecting, so a re-entrant call during injection does
            // nothing.
            injected = true;
            ((AppInjector) generatedComponent()).injectApp(((MirrorApp) UnsafeCasts.unsafeCast(this)));
        }
    }
}
