/*
 * Supplies RegisterEmailActivity with a Hilt activity component and injects it once, on the first
 * callback of the context listener registered in the constructor. generatedComponent delegates to
 * the ActivityComponentManager that componentManager creates lazily. inject casts the result to
 * RegisterEmailActivityInjector.
 */
package com.jaltevio.auth.email;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class RegisterEmailBaseActivity extends AppCompatActivity implements GeneratedComponentManager {

    /**
     * Built at most once through componentManager and then reused. It is volatile so readers
     * outside the lock see it complete.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentLock = new Object();
    private boolean injected = false;

    RegisterEmailBaseActivity() {
        initialiseRegisterContextActivity();
    }

    private void initialiseRegisterContextActivity() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    /**
     * Example: threads A and B both read null. A takes componentLock and builds the manager; B
     * then locks, reads non-null and returns A's manager.
     */
    public final ActivityComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(
                this,
                super.getDefaultViewModelProviderFactory()
        );
    }

    /**
     * The flag is set before injecting, so a nested or repeated call returns without a second
     * injection.
     */
    protected void inject() {
        if (!injected) {
            injected = true;
            ((RegisterEmailActivityInjector) generatedComponent()).injectRegisterEmailActivity((RegisterEmailActivity) UnsafeCasts.unsafeCast(this));
        }
    }
}
