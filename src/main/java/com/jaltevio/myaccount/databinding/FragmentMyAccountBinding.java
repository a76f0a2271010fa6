/*
 * View binding for the My account screen, looking up required views by ids from ViewIds and
 * grouping them into three nested holders. bind wraps a root the caller has already inflated. The
 * constructor fills the top-level views first, then the account options, header and developer-mode
 * holders. Every lookup goes through one shared find helper, which fails on the first absent id.
 */
package com.jaltevio.myaccount.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

import app.di.legal.ViewIds;

/**
 * Binds the My account screen (fragment_my_account): the SSO card container, the account and
 * header rows, and the developer-mode section.
 */
public final class FragmentMyAccountBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ProgressBar pbMyPrivacy;

  @NonNull
  public final LinearLayout ssoContainer;

  @NonNull
  public final View devModeContainer;

  @NonNull
  public final AccountOptions accountOptions;

  @NonNull
  public final Header header;

  @NonNull
  public final DevModeLayout devModeLayout;

  /**
   * Lookups run in field order, so when several views are absent the error names the first one
   * reached: a top-level view before any in AccountOptions, Header or DevModeLayout.
   */
  private FragmentMyAccountBinding(@NonNull View rootView) {
    this.rootView = rootView;
    this.pbMyPrivacy = find(rootView, ViewIds.pbMyPrivacy);
    this.ssoContainer = find(rootView, ViewIds.flSsoAccountContainer);
    this.devModeContainer = find(rootView, ViewIds.llMyAccountExtras);
    this.accountOptions = new AccountOptions(rootView);
    this.header = new Header(rootView);
    this.devModeLayout = new DevModeLayout(rootView);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyAccountBinding bind(@NonNull View rootView) {
    // Each call does every lookup afresh on the given root and keeps no cache.
    return new FragmentMyAccountBinding(rootView);
  }

  /** Throws naming the first required view that the layout lacks. */
  @SuppressWarnings("unchecked")
  private static <T extends View> T find(View rootView, int id) {
    // findViewById searches the root and all its descendants, so the id need not belong to a
    // direct child.
    View view = rootView.findViewById(id);
    if (view == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // Because of erasure the cast is really checked where the result is assigned, so a view of the
    // wrong class throws ClassCastException at the caller's field, not inside find.
    return (T) view;
  }

  /**
   * Nested holders take the same root and call the outer class's private find, which Java lets
   * nested classes use.
   */
  public static final class AccountOptions {
    @NonNull public final View btnTerms;
    @NonNull public final View btnDeleteAccount;
    @NonNull public final View notificationsRow;
    @NonNull public final SwitchCompat switchNotifications;
    @NonNull public final View btnSettings;

    AccountOptions(View rootView) {
      btnTerms = find(rootView, ViewIds.btnTermsAndConditions);
      btnDeleteAccount = find(rootView, ViewIds.btnPrivacyPolicy);
      notificationsRow = find(rootView, ViewIds.btnNotifications);
      switchNotifications = find(rootView, ViewIds.switchNotifications);
      btnSettings = find(rootView, ViewIds.btnDarkMode);
    }
  }

  public static final class Header {
    @NonNull public final TextView tvHeaderName;
    @NonNull public final View btnDismiss;
    @NonNull public final View btnNotifications;
    @NonNull public final View btnProfile;
    @NonNull public final View btnBack;
    @NonNull public final View btnHeaderLogout;

    Header(View rootView) {
      tvHeaderName = find(rootView, ViewIds.tvVersion);
      btnDismiss = find(rootView, ViewIds.btnShare);
      btnNotifications = find(rootView, ViewIds.btnMyPrivacy);
      btnProfile = find(rootView, ViewIds.btnMyDetails);
      btnBack = find(rootView, ViewIds.btnContactUs);
      btnHeaderLogout = find(rootView, ViewIds.btnVersion);
    }
  }

  public static final class DevModeLayout {
    @NonNull public final View btnDevMode;
    @NonNull public final TextView tvDevModeMessage;

    DevModeLayout(View rootView) {
      btnDevMode = find(rootView, ViewIds.btnDevOptions);
      tvDevModeMessage = find(rootView, ViewIds.tvApiEndpoint);
    }
  }
}
