/*
 * Gives ExternalLinkActivity its Hilt activity component and injects its fields once. A listener
 * registered in the constructor calls inject when the context becomes available. inject builds the
 * component manager on first use, under componentLock, and passes the activity to
 * ExternalLinkInjector. ViewModels come from Hilt's activity factory, which wraps the default one.
 */
package com.solrodor.news.ui.externallink;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import app.wiring.BaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base for ExternalLinkActivity: owns its component manager and fills its injected fields once a
 * context is attached.
 */
public abstract class ExternalLinkBaseActivity extends BaseActivity implements GeneratedComponentManager {

    /**
     * volatile for the double-checked locking in componentManager.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentLock = new Object();
    private boolean injected = false;

    ExternalLinkBaseActivity() {
        // Runs in the constructor so the listener exists before the context callback fires;
        // without it, the injected fields would stay unset.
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

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(
                this,
                super.getDefaultViewModelProviderFactory()
        );
    }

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
     * A subclass may override this to supply another manager; componentManager calls it at most
     * once, under componentLock.
     */
    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    /**
     * The flag is set before injecting, so a repeated context callback does nothing. The cast
     * fails unless this instance is an ExternalLinkActivity.
     */
    protected void inject() {
        if (!injected) {
            injected = true;
            ((ExternalLinkInjector) generatedComponent()).injectExternalLinkActivity((ExternalLinkActivity) UnsafeCasts.unsafeCast(this));
        }
    }
}
