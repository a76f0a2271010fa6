/*
 * Activity base that injects an ArticleDetailActivity through Hilt's activity component. The
 * constructor registers a context-available listener. When that listener fires, injectActivity
 * builds the ActivityComponentManager on first use and asks the component to fill the activity's
 * fields exactly once. The default ViewModel factory is routed through Hilt's activity factory.
 */
package com.jaltevio.article.pager;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import app.wiring.BaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class ArticleDetailActivityHiltBase extends BaseActivity implements GeneratedComponentManager {
  /**
   * Marked volatile so that the double-checked creation in componentManager publishes a fully
   * built manager across threads.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object lock = new Object();

  /**
   * Keeps the component's inject to one run even if the listener or a subclass calls
   * injectActivity again.
   */
  private boolean injected = false;

  ArticleDetailActivityHiltBase() {
    // Injection is deferred to the listener, which runs once the activity's context is available,
    // rather than happening in the constructor itself.
    this.registerContextListener();
  }

  private void registerContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        injectActivity();
      }
    });
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * Double-checked locking: once the manager exists, callers skip the lock, and the inner test
   * stops duplicate creation under contention.
   */
  public final ActivityComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (lock) {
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
   * The flag is set before the call, so reentry does nothing. The casts assume an
   * ArticleDetailActivityInjector component and an ArticleDetailActivity instance.
   */
  protected void injectActivity() {
    if (!injected) {
      injected = true;
      ((ArticleDetailActivityInjector) this.generatedComponent())
          .inject(UnsafeCasts.<ArticleDetailActivity>unsafeCast(this));
    }
  }
}
