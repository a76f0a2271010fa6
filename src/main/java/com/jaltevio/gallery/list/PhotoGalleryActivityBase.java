package com.jaltevio.gallery.list;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import app.wiring.BaseActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import eh.b;
import eh.d_2;

/**
 * The cast in injectOnce means the concrete subclass must be PhotoGalleryActivity.
 */
public abstract class PhotoGalleryActivityBase extends BaseActivity implements b {
  /**
   * Volatile so the double-checked locking in getComponentManager hands out a fully built manager.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;

  PhotoGalleryActivityBase() {
    super();

    // Registered in the constructor, so injectOnce runs once the activity's context is available.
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
  public final Object H0() {
    return getComponentManager().H0();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return ch.a_2.a(this, super.getDefaultViewModelProviderFactory());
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
      // Marked before inject, so repeated context callbacks inject only once.
      injected = true;
      ((PhotoGalleryInjector) H0()).inject((PhotoGalleryActivity) d_2.a(this));
    }
  }
}
