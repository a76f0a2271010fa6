/*
 * Gives each account screen fragment its dependency component and injects its fields once, on
 * attach. The component manager is built lazily from this fragment, and the component context
 * wraps the host context on the first attach or getContext call and is then reused. Both onAttach
 * overloads build that context before calling injectOnce. getContext, the layout inflater and the
 * default ViewModel factory all hand out component-bound versions, so views and ViewModels made
 * for the fragment reach the same component.
 */
package com.jaltevio.myaccount.ui.myaccount;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.lifecycle.ViewModelProvider;

import androidx.fragment.app.Fragment;

import com.jaltevio.myaccount.ui.devoptions.DevOptionsFragmentInjector;
import com.jaltevio.myaccount.ui.devoptions.DeveloperOptionsFragment;
import com.jaltevio.myaccount.ui.devoptions.dbhealth.DbHealthFragment;
import com.jaltevio.myaccount.ui.devoptions.dbhealth.DbHealthInjector;
import com.jaltevio.myaccount.ui.feedback.FeedbackFragment;
import com.jaltevio.myaccount.ui.feedback.FeedbackFragmentInjector;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Wires the account screens (my account, developer options, DB health, feedback) into their
 * component: injectOnce casts the component to the injector of the concrete subclass; a subclass
 * with no injector (the remote-config page) gets no fields.
 */
public abstract class BaseFragment extends Fragment implements GeneratedComponentManager<Object> {
  /**
   * Built once from the host context and never cleared, so after detach it still wraps the first
   * activity; onAttach(Activity) checks each later attach against it.
   */
  private ContextWrapper componentContext;

  /**
   * Volatile so the unlocked null check in getComponentManager sees a fully built manager.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentLock = new Object();

  /**
   * Set before injecting, so a second attach, or both onAttach overloads running, injects the
   * fields only once.
   */
  private boolean injected = false;

  /**
   * Copies the library flag when the context is first built; while it is false, getContext returns
   * null once the fragment is detached.
   */
  private boolean contextInjected;

  protected BaseFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  private void ensureComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextInjected = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  public final FragmentComponentManager getComponentManager() {
    // Checked again under the lock so concurrent first calls create one manager.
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
   * The default implementation returns a {@link FragmentComponentManager}. Subclasses may override
   * this method to return an alternative {@link FragmentComponentManager}.
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  protected void injectOnce() {
    if (!injected) {
      injected = true;
      // A subclass matching no branch gets no fields; a component that lacks the matching injector
      // throws ClassCastException at the cast.
      Object component = generatedComponent();
      if (this instanceof MyAccountFragment) {
        ((MyAccountFragmentInjector) component).injectMyAccountFragment((MyAccountFragment) UnsafeCasts.unsafeCast(this));
      } else if (this instanceof DeveloperOptionsFragment) {
        ((DevOptionsFragmentInjector) component).injectDeveloperOptionsFragment((DeveloperOptionsFragment) this);
      } else if (this instanceof DbHealthFragment) {
        ((DbHealthInjector) component).injectDbHealthFragment((DbHealthFragment) this);
      } else if (this instanceof FeedbackFragment) {
        ((FeedbackFragmentInjector) component).injectFeedbackFragment((FeedbackFragment) this);
      }
    }
  }

  @Override
  public Context getContext() {
    // After detach super.getContext() is null: with the flag false this returns null, with it true
    // the kept component context is returned.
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
    // Throws IllegalStateException when a fragment kept across activities is attached to an
    // activity other than the one its kept context wraps.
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
    // Androidx Fragment forwards this to onAttach(Activity) when there is a host activity, so the
    // two calls below then do nothing.
    super.onAttach(context);
    ensureComponentContext();
    injectOnce();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated for this fragment get a context wrapped with it, so they can reach the
    // fragment's component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }
}
