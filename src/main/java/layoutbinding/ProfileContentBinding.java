/*
 * Binds the profile's scrolling content: a NestedScrollView root with an email-us button and five
 * entry views for email, first name, last name, password and username. bind looks up each one by
 * ID, stops at the first absent, and throws a NullPointerException carrying that view's resource
 * name. The root itself is also exposed as scrollView.
 */
package layoutbinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltevio.myaccount.ui.profile.view.ProfileEntryView;

import app.di.legal.ViewIds;

public final class ProfileContentBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final Button buttonEmailUs;

  @NonNull
  public final ProfileEntryView email;

  @NonNull
  public final ProfileEntryView firstName;

  @NonNull
  public final ProfileEntryView lastName;

  /**
   * This is the same object as the private rootView, taken by casting rather than by lookup.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final ProfileEntryView password;

  @NonNull
  public final ProfileEntryView username;

  private ProfileContentBinding(@NonNull NestedScrollView rootView, @NonNull Button buttonEmailUs,
      @NonNull ProfileEntryView email, @NonNull ProfileEntryView firstName,
      @NonNull ProfileEntryView lastName, @NonNull NestedScrollView scrollView,
      @NonNull ProfileEntryView password, @NonNull ProfileEntryView username) {
    this.rootView = rootView;
    this.buttonEmailUs = buttonEmailUs;
    this.email = email;
    this.firstName = firstName;
    this.lastName = lastName;
    this.scrollView = scrollView;
    this.password = password;
    this.username = username;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileContentBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup first writes its ID to `id`, so a break leaves the failing ID for the message
    // built after this block.
    missingId: {
      id = ViewIds.trinity_mirror_profile_button_email_us;
      Button buttonEmailUs = ViewBindings.findChildViewById(rootView, id);
      if (buttonEmailUs == null) {
        break missingId;
      }

      id = ViewIds.trinity_mirror_profile_email;
      ProfileEntryView email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = ViewIds.trinity_mirror_profile_first_name;
      ProfileEntryView firstName = ViewBindings.findChildViewById(rootView, id);
      if (firstName == null) {
        break missingId;
      }

      id = ViewIds.trinity_mirror_profile_last_name;
      ProfileEntryView lastName = ViewBindings.findChildViewById(rootView, id);
      if (lastName == null) {
        break missingId;
      }

      // If the root is not a NestedScrollView, this throws ClassCastException, but only once the
      // button and the first three entries have been found.
      NestedScrollView scrollView = (NestedScrollView) rootView;

      id = ViewIds.trinity_mirror_profile_password;
      ProfileEntryView password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = ViewIds.trinity_mirror_profile_username;
      ProfileEntryView username = ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      // Reaching here means all six lookups returned non-null, so the @NonNull fields hold.
      return new ProfileContentBinding((NestedScrollView) rootView, buttonEmailUs, email, firstName,
          lastName, scrollView, password, username);
    }
    // getResourceName turns the ID into its full resource name for the message, or throws
    // Resources.NotFoundException if the ID is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
