/*
 * Ties the photo gallery activity into Hilt. The constructor adds a context-available listener
 * whose callback runs injectOnce, which casts the component of a lazily built
 * ActivityComponentManager to PhotoGalleryInjector and injects the PhotoGalleryActivity subclass.
 * getDefaultViewModelProviderFactory draws on the same activity for Hilt view models.
 */
package com.jaltevio.gallery.list;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import app.wiring.BaseActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class PhotoGalleryActivityBase extends BaseActivity implements GeneratedComponentManager<Object> {
  /**
   * Volatile so threads that skip the lock still see a manager published under componentLock.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentLock = new Object();

  /**
   * Set before inject is called, so the first context callback injects and any later one returns
   * at once.
   */
  private boolean injected = false;

  PhotoGalleryActivityBase() {
    super();

    // The listener must be registered before the activity gets a context, or injection would never
    // be triggered.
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
    // Passes the superclass factory to DefaultViewModelFactories as the delegate.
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
      ((PhotoGalleryInjector) generatedComponent()).inject((PhotoGalleryActivity) UnsafeCasts.unsafeCast(this));
    }
  }
}
