/*
 * LeadMediaView base that injects its subclass during construction. After the three-argument
 * LeadMediaView constructor, inject builds a ViewComponentManager on first use and hands this
 * instance, as a StandardLeadAffiliateView, to the component's inject. Fields are set before any
 * subclass constructor body runs.
 */
package com.jaltevio.article.fragment.leadmedia;

import android.content.Context;
import android.util.AttributeSet;

import dagger.hilt.android.internal.managers.ViewComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class LeadMediaVideoHiltBase extends LeadMediaView implements GeneratedComponentManager {
  /**
   * Created lazily and without locking by componentManager.
   */
  private ViewComponentManager componentManager;

  private boolean injected;

  LeadMediaVideoHiltBase(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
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
   * The flag is set before the call, so repeat calls do nothing. The casts assume a
   * LeadMediaVideoInjector component and a StandardLeadAffiliateView instance.
   */
  protected void inject() {
    if (!injected) {
      injected = true;
      ((LeadMediaVideoInjector) this.generatedComponent())
          .inject(UnsafeCasts.<StandardLeadAffiliateView>unsafeCast(this));
    }
  }
}
