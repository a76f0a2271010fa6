/*
 * Gives LoginOrRegisterActivity its Hilt activity component and injects it once, when its context
 * first becomes available. Either constructor registers the listener that calls inject. inject
 * reaches the component through generatedComponent and the lazily created
 * ActivityComponentManager. A Hilt factory wrapped around the default one serves view models.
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

public abstract class LoginOrRegisterBaseActivity extends AppCompatActivity implements GeneratedComponentManager {
    private volatile ActivityComponentManager componentManager;
    private final Object componentLock = new Object();
    private boolean injected = false;

    LoginOrRegisterBaseActivity() {
        initialiseRegisterContextActivity();
    }

    /**
     * Passes the layout id to AppCompatActivity, which sets it as the content view during
     * creation. It still has to register the listener, as the no-argument constructor does.
     */
    LoginOrRegisterBaseActivity(int layoutResId) {
        super(layoutResId);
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
     * The unlocked read is the fast path once the manager is set. The locked re-read stops a
     * second manager being built when two threads arrive together.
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
     * Sets the flag before the call, so repeat context callbacks skip injection. Throws
     * ClassCastException if the component is not a LoginOrRegisterActivityInjector or this is not
     * a LoginOrRegisterActivity.
     */
    protected void inject() {
        if (!injected) {
            injected = true;
            ((LoginOrRegisterActivityInjector) generatedComponent()).injectLoginOrRegisterActivity((LoginOrRegisterActivity) UnsafeCasts.unsafeCast(this));
        }
    }
}
