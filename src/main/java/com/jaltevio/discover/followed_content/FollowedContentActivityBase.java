package com.jaltevio.discover.followed_content;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import app.wiring.BaseActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import eh.b;
import eh.d_2;

/**
 * The cast in injectOnce requires the concrete subclass to be FollowedContentActivity.
 */
public abstract class FollowedContentActivityBase extends BaseActivity implements b {
  /**
   * Volatile for the double-checked creation in getComponentManager.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;

  FollowedContentActivityBase() {
    super();

    // Registered in the constructor, before the activity has a context, so injectOnce runs when
    // one becomes available.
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
      // The flag is set before inject, so a second callback never injects twice.
      injected = true;
      ((FollowedContentInjector) H0()).inject((FollowedContentActivity) d_2.a(this));
    }
  }
}
