/*
 * Supplies the topic fragments with a Hilt fragment component and injects them when they attach.
 * Both onAttach overloads build a context wrapper tied to this fragment and then call injectOnce,
 * which hands the lazily created component to the subclass's injectMembers. getContext and
 * onGetLayoutInflater hand out that wrapper instead of the host's context. The default ViewModel
 * factory is wrapped in Hilt's fragment factory.
 */
package com.jaltevio.topic.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

/**
 * Wires the topic screens' fragments (TopicsPagerFragment, the TopicFragment pages) into the
 * fragment component. Each subclass casts the component to its own injector in
 * {@link #injectMembers(Object)}, which runs once, on the first attach.
 */
public abstract class TopicFragmentBase extends Fragment implements GeneratedComponentManager<Object> {
  /**
   * Built by the first attach, or by a getContext call that passes its null check, and reused
   * after that, so every caller gets the same wrapper.
   */
  private ContextWrapper componentContext;

  /**
   * volatile for the double-checked locking in getComponentManager, so a thread that reads it as
   * non-null also sees the fully built manager.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentLock = new Object();

  /**
   * Set before injectMembers runs, so a second attach does not inject again.
   */
  private boolean injected = false;

  private boolean contextInjected;

  /**
   * The per-screen hook: casts the component to the screen's injector and injects this fragment.
   */
  protected abstract void injectMembers(Object component);

  private void ensureComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      // Recorded once, together with the wrapper. While it is false, getContext returns null
      // whenever the fragment is detached.
      contextInjected = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  public final FragmentComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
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

  protected void injectOnce() {
    if (!injected) {
      injected = true;
      injectMembers(generatedComponent());
    }
  }

  @Override
  public Context getContext() {
    // When the fragment is detached and the flag is off, this returns null as Fragment.getContext
    // does, rather than a wrapper around a null base.
    if (super.getContext() == null && !contextInjected) {
      return null;
    }
    ensureComponentContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  @CallSuper
  @MainThread
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Attaching again to a different activity would leave the wrapper and the injected fields
    // bound to the old activity, so that case fails this check and throws.
    Preconditions.checkState(
        componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity,
        "onAttach called multiple times with different Context! "
            + "Hilt Fragments should not be retained.");
    ensureComponentContext();
    injectOnce();
  }

  @CallSuper
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureComponentContext();
    injectOnce();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Clones the inflater around a wrapper for this fragment, so layouts inflated here get the
    // fragment-bound context rather than the host's.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }
}
