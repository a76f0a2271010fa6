/*
 * Hooks the followed-content activity into Hilt. The constructor registers a context-available
 * listener, and when that listener fires, injectOnce asks the component of a lazily built
 * ActivityComponentManager to inject the FollowedContentActivity subclass. The same component also
 * backs the default ViewModel factory.
 */
package com.jaltevio.discover.followed_content;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import app.wiring.BaseActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class FollowedContentActivityBase extends BaseActivity implements GeneratedComponentManager<Object> {
  /**
   * Volatile so the unlocked null check in getComponentManager sees a manager created under
   * componentLock by another thread.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentLock = new Object();

  /**
   * Set before inject is called, so any further context callback skips injection.
   */
  private boolean injected = false;

  FollowedContentActivityBase() {
    super();

    // Registered from the constructor so the listener is in place before the activity receives its
    // context.
    registerContextListener();
  }

  private void registerContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        injectOnce();
      }
    });
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Passes the superclass factory to DefaultViewModelFactories as the delegate for view models
    // Hilt does not create.
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  public final ActivityComponentManager getComponentManager() {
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
   * The default implementation returns a {@link ActivityComponentManager}. Subclasses may override
   * this method to return an alternative {@link ActivityComponentManager}.
   */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  protected void injectOnce() {
    if (!injected) {
      injected = true;
      ((FollowedContentInjector) generatedComponent()).inject((FollowedContentActivity) UnsafeCasts.unsafeCast(this));
    }
  }
}
