/*
 * Lets RegisterActivity obtain its Hilt activity component and be injected once. The constructor
 * adds a context listener that calls inject. inject gets the component from generatedComponent,
 * which is backed by an ActivityComponentManager that componentManager builds on first use, and
 * passes the activity to it.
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

public abstract class RegisterBaseActivity extends AppCompatActivity implements GeneratedComponentManager {

    private volatile ActivityComponentManager componentManager;
    private final Object componentLock = new Object();
    /**
     * Plain flag read and written only in inject; once true it stays true for the life of this
     * object.
     */
    private boolean injected = false;

    RegisterBaseActivity() {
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

    /**
     * Hilt's factory wraps the inherited default one, which serves as the fallback.
     */
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(
                this,
                super.getDefaultViewModelProviderFactory()
        );
    }

    /**
     * A second call returns at once. The casts throw if the component lacks
     * RegisterActivityInjector or this is not a RegisterActivity.
     */
    protected void inject() {
        if (!injected) {
            injected = true;
            ((RegisterActivityInjector) generatedComponent()).injectRegisterActivity((RegisterActivity) UnsafeCasts.unsafeCast(this));
        }
    }
}
