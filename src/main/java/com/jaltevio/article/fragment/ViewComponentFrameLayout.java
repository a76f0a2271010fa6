/*
 * FrameLayout base that injects its LiveEventView subclass during construction. The constructor
 * calls inject, which creates a ViewComponentManager on first use and passes this view to the
 * component's inject. Injected fields are therefore in place before any subclass constructor body
 * runs.
 */
package com.jaltevio.article.fragment;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import dagger.hilt.android.internal.managers.ViewComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class ViewComponentFrameLayout extends FrameLayout implements GeneratedComponentManager {
  /**
   * Built lazily without synchronization by componentManager, normally on the thread that
   * constructs the view.
   */
  private ViewComponentManager componentManager;

  private boolean injected;

  ViewComponentFrameLayout(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    // Called after FrameLayout's constructor, so the context and attributes are already applied
    // when the component is built.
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
   * The flag is set first so that a second call does nothing. The casts assume a
   * FrameLayoutInjector component and a LiveEventView instance.
   */
  protected void inject() {
    if (!injected) {
      injected = true;
      ((FrameLayoutInjector) this.generatedComponent())
          .inject(UnsafeCasts.<LiveEventView>unsafeCast(this));
    }
  }
}
