/*
 * Wires the photo detail activity into Hilt. A context-available listener added in the constructor
 * calls injectOnce, which casts the component from a lazily created ActivityComponentManager to
 * PhotoDetailActivityInjector and injects the PhotoDetailActivity subclass. The default ViewModel
 * factory is built from the same activity.
 */
package com.jaltevio.gallery.detail;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import app.wiring.BaseActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

public abstract class PhotoDetailActivityBase extends BaseActivity implements dagger.hilt.internal.GeneratedComponentManager<Object> {
  /**
   * Volatile so a manager created under componentLock is visible to the unlocked null check in
   * getComponentManager.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentLock = new Object();

  /**
   * Flipped before inject runs, so injection happens at most once per instance even if the
   * listener fires again.
   */
  private boolean injected = false;

  PhotoDetailActivityBase() {
    super();

    // Adding the listener here, before any context exists, makes sure injection follows as soon as
    // one is available.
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
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  public final ActivityComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          // Second null check inside the lock so two threads racing past the first check still
          // create just one manager.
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
      ((PhotoDetailActivityInjector) generatedComponent()).inject((PhotoDetailActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }
}
