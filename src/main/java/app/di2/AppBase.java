package app.di2;

import android.app.Application;

import androidx.annotation.CallSuper;

import com.solrodor.news.MirrorApp;

import contextmodule.ApplicationModule;

import hiltinternal.Casts;
import hiltinternal.ComponentManager;

/**
 * Follows the structure of Android Hilt generated code
 */
public abstract class AppBase extends Application implements ComponentManager {
    /**
     * The supplier builds the app component with this Application as its context module.
     */
    private final dagger.hilt.android.internal.managers.d_2 componentManager = new dagger.hilt.android.internal.managers.d_2(new dagger.hilt.android.internal.managers.f_2() {
        @Override
        public Object get() {
            return DaggerAppComponent.builder().applicationContextModule(new ApplicationModule(AppBase.this)).build();
        }
    });
    private boolean injected = false;

    @Override
    @CallSuper
    public void onCreate() {
        // Injection runs before super.onCreate, so a subclass that calls super.onCreate() first
        // has its fields set afterwards.
        injectIfNecessary();
        super.onCreate();
    }

    public final dagger.hilt.android.internal.managers.d_2 getComponentManager() {
        return componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().H0();
    }

    protected void injectIfNecessary() {
        if (!injected) {
            // The flag is set before injecting, so an injection that throws is not retried.
            injected = true;
            ((AppInjector) generatedComponent()).injectApp(((MirrorApp) Casts.unsafeCast(this)));
        }
    }
}
