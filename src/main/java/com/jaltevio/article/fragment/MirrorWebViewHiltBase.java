/*
 * WebView base that injects its MirrorWebView subclass from inside the constructor. The
 * constructor calls inject, which builds a ViewComponentManager on first use and asks the
 * component to fill the fields. Because this runs in the superclass constructor, the fields are
 * set before any subclass constructor body runs.
 */
package com.jaltevio.article.fragment;

import android.content.Context;
import android.util.AttributeSet;

import com.jaltevio.sharedui.view.LollipopFixedWebView;

import dagger.hilt.android.internal.managers.ViewComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class MirrorWebViewHiltBase extends LollipopFixedWebView implements GeneratedComponentManager {
  /**
   * Created lazily with no locking, on whichever thread first calls componentManager, normally the
   * thread constructing the view.
   */
  private ViewComponentManager componentManager;

  private boolean injected;

  MirrorWebViewHiltBase(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Runs after the WebView constructor, so the component is built from a fully constructed view
    // and its context.
    this.inject();
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  public final ViewComponentManager componentManager() {
    if (componentManager == null) {
      componentManager = createComponentManager();
    }
    return componentManager;
  }

  protected ViewComponentManager createComponentManager() {
    return new ViewComponentManager(this, false);
  }

  /**
   * The flag is set before the call, so later calls, such as from a subclass, do nothing. The
   * casts assume a MirrorWebViewInjector component and a MirrorWebView instance.
   */
  protected void inject() {
    if (!injected) {
      injected = true;
      ((MirrorWebViewInjector) this.generatedComponent())
          .inject(UnsafeCasts.<MirrorWebView>unsafeCast(this));
    }
  }
}
