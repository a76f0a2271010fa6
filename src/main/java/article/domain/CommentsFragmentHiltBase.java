/*
 * Gives the fragment a lazily built dependency component and injects it when attached. The
 * component manager is created once under a lock. getContext() and the layout inflater hand out
 * wrappers tied to that component. Each onAttach overload first builds the context wrapper and
 * then injects, and injection happens only on the first call.
 */
package article.domain;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.android.flags.FragmentGetContextFix;

/**
 * Base for CommentsFragment. It wraps the host context so that lookups and inflation reach
 * the fragment component, and it injects on attach.
 */
public abstract class CommentsFragmentHiltBase extends BaseFragment implements GeneratedComponentManager {
  /**
   * Volatile so that the double-checked creation in componentManager() makes the fully built
   * manager visible to other threads.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object lock = new Object();

  /**
   * Set before injecting, so when both onAttach overloads run for one attach, injection still
   * happens once.
   */
  private boolean injected = false;

  CommentsFragmentHiltBase() {
    super();
  }

  private ContextWrapper contextWrapper;

  /**
   * True when the get-context fix flag is disabled; getContext() then keeps returning the wrapper
   * after super.getContext() has become null.
   */
  private boolean contextReady;

  private void initializeContext() {
    // The wrapper is made once from the first host context and then kept for the fragment's life.
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  public final FragmentComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (lock) {
        // Checked again inside the lock so that two threads passing the first check build only one
        // manager.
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

  protected void inject() {
    if (!injected) {
      injected = true;
      ((CommentsFragmentInjector) this.generatedComponent())
          .inject(UnsafeCasts.<CommentsFragment>unsafeCast(this));
    }
  }

  @Override
  public Context getContext() {
    if (super.getContext() == null && !contextReady) {
      return null;
    }
    initializeContext();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  @CallSuper
  @Override
  @MainThread
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedContext = contextWrapper;
    // A wrapper left from an earlier attach must belong to this same activity, otherwise
    // checkState throws IllegalStateException.
    boolean isChildOfThisParent = wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity;
    Preconditions.checkState(
        isChildOfThisParent,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeContext();
    inject();
  }

  @CallSuper
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater localInflater = super.onGetLayoutInflater(savedInstanceState);
    // The cloned inflater carries the wrapper, so views inflated here reach the fragment component
    // through their context.
    return localInflater.cloneInContext(FragmentComponentManager.createContextWrapper(localInflater, this));
  }
}
