/*
 * Wraps one feedback section, app or editorial, by finding its single openButton under the given
 * container and keeping both.
 */
package layoutbinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.di.legal.R;

/**
 * Binds one section of the feedback page (app or editorial): its open button.
 */
public final class FeedbackSectionBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final Button openButton;

  private FeedbackSectionBinding(@NonNull View rootView, @NonNull Button openButton) {
    this.rootView = rootView;
    this.openButton = openButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedbackSectionBinding bind(@NonNull View rootView) {
    // With only one lookup there is no labelled block: the missing-view case throws right here,
    // naming openButton's resource.
    int id = R.id.openButton;
    Button openButton = ViewBindings.findChildViewById(rootView, id);
    if (openButton == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // rootView is kept uncast, so the container may be any view type.
    return new FeedbackSectionBinding(rootView, openButton);
  }
}
