/*
 * Wraps a layout whose root is a LinearLayout holding a button and a text view, and gives typed
 * references to them. The static bind looks up each child by ID, stops at the first one absent and
 * throws with that view's resource name; otherwise it builds the binding with every field set.
 */
package layoutbinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import app.di.legal.ViewIds;

public final class DevOptionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton devOptionsButton;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView apiEndpoint;

  private DevOptionsBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton devOptionsButton, @NonNull LinearLayout container,
      @NonNull TextView apiEndpoint) {
    this.rootView = rootView;
    this.devOptionsButton = devOptionsButton;
    this.container = container;
    this.apiEndpoint = apiEndpoint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DevOptionsBinding bind(@NonNull View rootView) {
    int id;
    // `id` is reassigned before every lookup, so after a break it still holds the ID that failed,
    // and the code after the block can name it.
    missingId: {
      id = ViewIds.btnDevOptions;
      MaterialButton devOptionsButton = ViewBindings.findChildViewById(rootView, id);
      if (devOptionsButton == null) {
        break missingId;
      }

      // The root itself is exposed as container, so container and getRoot() return the same
      // object; a root of any other type fails here with ClassCastException.
      LinearLayout container = (LinearLayout) rootView;

      id = ViewIds.tvApiEndpoint;
      TextView apiEndpoint = ViewBindings.findChildViewById(rootView, id);
      if (apiEndpoint == null) {
        break missingId;
      }

      return new DevOptionsBinding((LinearLayout) rootView, devOptionsButton, container,
          apiEndpoint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
