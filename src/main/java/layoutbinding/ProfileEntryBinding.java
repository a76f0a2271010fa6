/*
 * Gives typed access to one profile entry's reset button, label, icon, value text and spacer. bind
 * finds all five by ID under the given view and throws naming the first one missing. inflate works
 * differently from the other bindings: it inflates the layout straight into the parent and binds
 * the parent itself, so the binding's root is whatever view the caller passed in.
 */
package layoutbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import java.util.Objects;

import app.di.legal.R;
import app.di.legal.ViewIds;

/**
 * A view binding for {@code fragment_profile_entry}.
 */
public final class ProfileEntryBinding implements ViewBinding {
  /**
   * Typed as plain View because it can be any view passed to bind, including the parent used by
   * inflate.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final Button buttonReset;

  @NonNull
  public final TextView fieldDesc;

  @NonNull
  public final AppCompatImageView fieldIcon;

  @NonNull
  public final TextView fieldValue;

  @NonNull
  public final Space space;

  private ProfileEntryBinding(@NonNull View rootView, @NonNull Button buttonReset,
      @NonNull TextView fieldDesc, @NonNull AppCompatImageView fieldIcon,
      @NonNull TextView fieldValue, @NonNull Space space) {
    this.rootView = rootView;
    this.buttonReset = buttonReset;
    this.fieldDesc = fieldDesc;
    this.fieldIcon = fieldIcon;
    this.fieldValue = fieldValue;
    this.space = space;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileEntryBinding bind(@NonNull View rootView) {
    int id;
    // `id` tracks the lookup in progress, which lets the code after the block name the view that
    // was absent.
    missingId: {
      id = ViewIds.trinity_mirror_profile_button_reset;
      Button buttonReset = ViewBindings.findChildViewById(rootView, id);
      if (buttonReset == null) {
        break missingId;
      }

      id = ViewIds.trinity_mirror_profile_field_desc;
      TextView fieldDesc = ViewBindings.findChildViewById(rootView, id);
      if (fieldDesc == null) {
        break missingId;
      }

      id = ViewIds.trinity_mirror_profile_field_icon;
      AppCompatImageView fieldIcon = ViewBindings.findChildViewById(rootView, id);
      if (fieldIcon == null) {
        break missingId;
      }

      id = ViewIds.trinity_mirror_profile_field_value;
      TextView fieldValue = ViewBindings.findChildViewById(rootView, id);
      if (fieldValue == null) {
        break missingId;
      }

      id = ViewIds.trinity_mirror_profile_space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      return new ProfileEntryBinding(rootView, buttonReset, fieldDesc, fieldIcon, fieldValue,
          space);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ProfileEntryBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails fast with the message "parent" on null, before any inflation happens.
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches the inflated views to parent, so they already exist under
    // parent when bind searches it.
    inflater.inflate(R.layout.fragment_profile_entry, parent);
    return ProfileEntryBinding.bind(parent);
  }
}
