/*
 * Wraps a ScrollView-rooted layout holding one remote-config widget. bind finds the widget by ID
 * and throws a NullPointerException naming it when absent; otherwise it casts the root and builds
 * the binding.
 */
package layoutbinding;

import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltevio.remoteconfig.ui.RemoteConfigWidget;

import app.di.legal.ViewIds;

public final class RemoteConfigBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final RemoteConfigWidget widget;

  private RemoteConfigBinding(@NonNull ScrollView rootView, @NonNull RemoteConfigWidget widget) {
    this.rootView = rootView;
    this.widget = widget;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static RemoteConfigBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.fragment_remote_config_widget;
      RemoteConfigWidget widget = ViewBindings.findChildViewById(rootView, id);
      if (widget == null) {
        break missingId;
      }

      // A root that is not a ScrollView throws ClassCastException here, after the widget lookup
      // has succeeded.
      return new RemoteConfigBinding((ScrollView) rootView, widget);
    }
    // This is reached only through the break, so `id` is the widget's ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
