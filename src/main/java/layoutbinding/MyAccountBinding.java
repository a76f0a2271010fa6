/*
 * Binds the account screen: a CoordinatorLayout root with an app bar, three containers, a progress
 * bar, a scroll view and four included sections, each wrapped in its own binding. bind looks up
 * every child by ID in a fixed order, stops at the first required one absent and throws with its
 * resource name; only the divider may be absent. For each included section it first finds the
 * section's root view, then hands it to that section's bind. The root itself is also exposed as
 * coordinatorLayout.
 */
package layoutbinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import app.di.legal.ViewIds;
import app.discover.binding.ToolbarBinding;

public final class MyAccountBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  /**
   * Nullable because bind stores whatever the lookup returns without checking, so callers must
   * handle a layout without this view.
   */
  @Nullable
  public final ImageView divider;

  @NonNull
  public final FrameLayout accountContainer;

  @NonNull
  public final LinearLayout extras;

  @NonNull
  public final LinearLayout items;

  /**
   * Built by DevOptionsBinding.bind from the included view, so that view must be a LinearLayout
   * holding the button and the endpoint text.
   */
  @NonNull
  public final DevOptionsBinding myAccountExtras;

  @NonNull
  public final PreferencesBinding myAccountPreferences;

  @NonNull
  public final UserOptionsBinding myAccountUserOptions;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final ToolbarBinding toolbarBinding;

  private MyAccountBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
      @Nullable ImageView divider, @NonNull FrameLayout accountContainer,
      @NonNull LinearLayout extras, @NonNull LinearLayout items,
      @NonNull DevOptionsBinding myAccountExtras,
      @NonNull PreferencesBinding myAccountPreferences,
      @NonNull UserOptionsBinding myAccountUserOptions,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull ProgressBar progressBar,
      @NonNull NestedScrollView scrollView, @NonNull ToolbarBinding toolbarBinding) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.divider = divider;
    this.accountContainer = accountContainer;
    this.extras = extras;
    this.items = items;
    this.myAccountExtras = myAccountExtras;
    this.myAccountPreferences = myAccountPreferences;
    this.myAccountUserOptions = myAccountUserOptions;
    this.coordinatorLayout = coordinatorLayout;
    this.progressBar = progressBar;
    this.scrollView = scrollView;
    this.toolbarBinding = toolbarBinding;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyAccountBinding bind(@NonNull View rootView) {
    int id;
    // After any break, `id` is the ID of the lookup that just failed, which the code below
    // resolves to a name for the exception.
    missingId: {
      id = ViewIds.appbar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = ViewIds.divFirstDivider;
      // No null check here, so a missing divider is allowed; the next line overwrites `id`, so a
      // later failure still reports the right view.
      ImageView divider = ViewBindings.findChildViewById(rootView, id);

      id = ViewIds.flSsoAccountContainer;
      FrameLayout accountContainer = ViewBindings.findChildViewById(rootView, id);
      if (accountContainer == null) {
        break missingId;
      }

      id = ViewIds.llExtras;
      LinearLayout extras = ViewBindings.findChildViewById(rootView, id);
      if (extras == null) {
        break missingId;
      }

      id = ViewIds.llItems;
      LinearLayout items = ViewBindings.findChildViewById(rootView, id);
      if (items == null) {
        break missingId;
      }

      id = ViewIds.llMyAccountExtras;
      View llMyAccountExtras = ViewBindings.findChildViewById(rootView, id);
      if (llMyAccountExtras == null) {
        break missingId;
      }
      // A failure inside DevOptionsBinding.bind throws from there and names the section's missing
      // child, not this layout's ID; a section that is not a LinearLayout fails with
      // ClassCastException.
      DevOptionsBinding myAccountExtras = DevOptionsBinding.bind(llMyAccountExtras);

      id = ViewIds.llMyAccountPreferences;
      View llMyAccountPreferences = ViewBindings.findChildViewById(rootView, id);
      if (llMyAccountPreferences == null) {
        break missingId;
      }
      PreferencesBinding myAccountPreferences = PreferencesBinding.bind(llMyAccountPreferences);

      id = ViewIds.llMyAccountUserOptions;
      View llMyAccountUserOptions = ViewBindings.findChildViewById(rootView, id);
      if (llMyAccountUserOptions == null) {
        break missingId;
      }
      UserOptionsBinding myAccountUserOptions = UserOptionsBinding.bind(llMyAccountUserOptions);

      // This is the same object as rootView; a root of another type throws ClassCastException
      // here, after the earlier lookups have all succeeded.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = ViewIds.pbMyPrivacy;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = ViewIds.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ViewIds.tlbMyAccount;
      View tlbMyAccount = ViewBindings.findChildViewById(rootView, id);
      if (tlbMyAccount == null) {
        break missingId;
      }
      ToolbarBinding toolbarBinding = ToolbarBinding.bind(tlbMyAccount);

      return new MyAccountBinding((CoordinatorLayout) rootView, appBar, divider, accountContainer,
          extras, items, myAccountExtras, myAccountPreferences, myAccountUserOptions,
          coordinatorLayout, progressBar, scrollView, toolbarBinding);
    }
    // getResourceName turns the numeric ID into its full resource name; if the ID has no resource,
    // it throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
