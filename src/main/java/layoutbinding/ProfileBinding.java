/*
 * Binds the profile screen: a CoordinatorLayout root holding an accounts view, a collapsing app
 * bar with an avatar and a toolbar, and a content section with its own binding. bind finds each
 * child by ID in field order, stops at the first one absent and throws naming it; otherwise every
 * field is set. The content section is found here and then passed to ProfileContentBinding.bind,
 * which performs its own lookups. The root is exposed both through getRoot() and as
 * coordinatorLayout.
 */
package layoutbinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.jaltevio.myaccount.ui.profile.view.AccountsView;

import app.di.legal.ViewIds;

public final class ProfileBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AccountsView accounts;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final CircularImageView avatar;

  /**
   * This is a separate CoordinatorLayout found by ID inside the root, not the root itself.
   */
  @NonNull
  public final CoordinatorLayout avatarContainer;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final ProfileContentBinding content;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final Toolbar toolbar;

  private ProfileBinding(@NonNull CoordinatorLayout rootView, @NonNull AccountsView accounts,
      @NonNull AppBarLayout appBar, @NonNull CircularImageView avatar,
      @NonNull CoordinatorLayout avatarContainer,
      @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull ProfileContentBinding content,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.accounts = accounts;
    this.appBar = appBar;
    this.avatar = avatar;
    this.avatarContainer = avatarContainer;
    this.collapsingToolbar = collapsingToolbar;
    this.content = content;
    this.coordinatorLayout = coordinatorLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileBinding bind(@NonNull View rootView) {
    int id;
    // `id` always holds the ID of the lookup in progress, so when a break skips the return, the
    // code below reports exactly the view that was missing.
    missingId: {
      id = ViewIds.trinity_mirror_profile_accounts;
      AccountsView accounts = ViewBindings.findChildViewById(rootView, id);
      if (accounts == null) {
        break missingId;
      }

      id = ViewIds.trinity_mirror_profile_appbar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = ViewIds.trinity_mirror_profile_avatar;
      CircularImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = ViewIds.trinity_mirror_profile_avatar_container;
      CoordinatorLayout avatarContainer = ViewBindings.findChildViewById(rootView, id);
      if (avatarContainer == null) {
        break missingId;
      }

      id = ViewIds.trinity_mirror_profile_collapsing_toolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = ViewIds.trinity_mirror_profile_content;
      View contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }
      // ProfileContentBinding.bind casts the content view to NestedScrollView and throws its own
      // exception naming any missing entry, so errors raised here do not use this method's
      // message.
      ProfileContentBinding content = ProfileContentBinding.bind(contentView);

      // A root that is not a CoordinatorLayout throws ClassCastException here, but only after the
      // first six lookups succeed; otherwise this and the cast in the return yield the same
      // object.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = ViewIds.trinity_mirror_profile_toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ProfileBinding((CoordinatorLayout) rootView, accounts, appBar, avatar,
          avatarContainer, collapsingToolbar, content, coordinatorLayout, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
