/*
 * Gives ProfileActivity its dependency component and injects its fields once. The constructor
 * registers a context-available listener; ComponentActivity dispatches it inside super.onCreate,
 * so the fields are set before the rest of the subclass's onCreate, such as setContentView, runs.
 */
package com.jaltevio.myaccount.ui.profile;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base for ProfileActivity: provides its component and runs field injection once, when the
 * context is attached.
 */
public abstract class ProfileBaseActivity extends AppCompatActivity
        implements GeneratedComponentManager {

    private volatile ActivityComponentManager componentManager;
    private final Object componentLock = new Object();
    /**
     * Set before the injection call, so a repeated context-available dispatch does nothing.
     */
    private boolean injected = false;

    /**
     * Package-private, so only classes in this package can extend it.
     */
    ProfileBaseActivity() {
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
        // Double-checked against a volatile field so concurrent first calls build only one
        // manager.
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
        // ViewModels the component provides come from its factory; any other ViewModel goes to the
        // default factory passed here.
        return DefaultViewModelFactories.getActivityFactory(
                this,
                super.getDefaultViewModelProviderFactory()
        );
    }

    /**
     * Runs only on the first call because the flag is set first. UnsafeCasts.unsafeCast must yield a
     * ProfileActivity, or the cast throws.
     */
    protected void inject() {
        if (!injected) {
            injected = true;
            ((ProfileInjector) generatedComponent()).injectProfileActivity((ProfileActivity) UnsafeCasts.unsafeCast(this));
        }
    }
}
