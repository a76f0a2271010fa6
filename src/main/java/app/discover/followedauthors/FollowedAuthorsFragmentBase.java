/*
 * Gives this fragment its Hilt dependencies: on attach it wraps the host context once, then
 * injects the fragment once through the component's injector. getContext and the layout inflater
 * hand out that wrapper, so views and view models built from them resolve through the fragment's
 * component. The component manager is created on first use under a lock and shared by every call
 * that reaches the component.
 */
package app.discover.followedauthors;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.lifecycle.ViewModelProvider;

import com.jaltevio.discover.followed_content.FollowedContentFragment;

import followedauthors.FollowedAuthorsFragmentInjector;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class FollowedAuthorsFragmentBase extends FollowedContentFragment implements GeneratedComponentManager<Object> {
    private volatile FragmentComponentManager componentManager;

    private ContextWrapper contextWrapper;
    private boolean contextReady;
    private final Object lock = new Object();
    private boolean injected = false;

    @Override
    @CallSuper
    @MainThread
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        // Reattaching to a different activity is refused, since the wrapper and injected fields
        // would still belong to the old one.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! " +
                "Hilt Fragments should not be retained.");
        initContext();
        injectIfNecessary();
    }

    @Override
    @CallSuper
    public void onAttach(Context context) {
        super.onAttach(context);
        initContext();
        injectIfNecessary();
    }

    private void initContext() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // When that fix is disabled, contextReady is true and getContext keeps returning the
            // wrapper after super.getContext() turns null; otherwise a detached fragment reports
            // null.
            contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public Context getContext() {
        if (super.getContext() == null && !contextReady) {
            return null;
        }
        initContext();
        return contextWrapper;
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated here get a context that resolves through this fragment's component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    public final FragmentComponentManager getComponentManager() {
        // The volatile field lets later calls skip the lock once the manager is published, and the
        // second check inside the lock stops two threads from each creating one.
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    protected void injectIfNecessary() {
        // Both onAttach overloads can run during one attach; setting the flag first makes only the
        // first call inject.
        if (!injected) {
            injected = true;
            ((FollowedAuthorsFragmentInjector) generatedComponent())
                    .injectFollowedAuthorsFragment(((FollowedAuthorsFragment) UnsafeCasts.unsafeCast(this)));
        }
    }
}
