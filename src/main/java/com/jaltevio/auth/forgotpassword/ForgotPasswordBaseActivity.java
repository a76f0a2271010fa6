/*
 * Registers a context listener in the constructor. On its callback, inject asks generatedComponent
 * for the component and casts it to JaltevioForgotPasswordActivityInjector. The component comes
 * from an ActivityComponentManager that componentManager creates lazily under componentLock. View
 * models requested without an explicit factory go through a Hilt factory wrapping the inherited
 * one.
 */
package com.jaltevio.auth.forgotpassword;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base for JaltevioForgotPasswordActivity: supplies its component and runs field injection once,
 * when the context is attached.
 */
public abstract class ForgotPasswordBaseActivity extends AppCompatActivity implements GeneratedComponentManager {
    /**
     * volatile, so the double-checked read in componentManager sees either null or a fully built
     * manager.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentLock = new Object();
    private boolean injected = false;

    /**
     * Package-private, so subclasses must live in this package. Registering here puts the listener
     * in place before the context attach that fires it.
     */
    ForgotPasswordBaseActivity() {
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
     * If two threads see null together, the locked second check lets exactly one of them create
     * the manager, and both return it.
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

    /**
     * Overridable; componentManager calls it under the lock, at most once.
     */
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
     * The flag makes repeat calls no-ops. UnsafeCasts.unsafeCast must return a
     * JaltevioForgotPasswordActivity, or the cast throws.
     */
    protected void inject() {
        if (!injected) {
            injected = true;
            ((JaltevioForgotPasswordActivityInjector) generatedComponent()).injectJaltevioForgotPasswordActivity((JaltevioForgotPasswordActivity) UnsafeCasts.unsafeCast(this));
        }
    }
}
