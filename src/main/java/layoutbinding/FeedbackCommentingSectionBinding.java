/*
 * Finds the commenting section's two buttons inside an included container, looking up
 * houseRulesButton before openButton and throwing on the first missing one with its resource name.
 * Both are stored with the container, which stays a plain View.
 */
package layoutbinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.di.legal.R;

/**
 * Binds the commenting section of the feedback page: its open button and the house rules button.
 */
public final class FeedbackCommentingSectionBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final Button houseRulesButton;

  @NonNull
  public final Button openButton;

  private FeedbackCommentingSectionBinding(@NonNull View rootView,
      @NonNull Button houseRulesButton, @NonNull Button openButton) {
    this.rootView = rootView;
    this.houseRulesButton = houseRulesButton;
    this.openButton = openButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedbackCommentingSectionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.houseRulesButton;
      // findChildViewById is generic, so the result is typed as Button without a written cast; a
      // view of another class under this id fails with a ClassCastException here.
      Button houseRulesButton = ViewBindings.findChildViewById(rootView, id);
      if (houseRulesButton == null) {
        break missingId;
      }

      id = R.id.openButton;
      Button openButton = ViewBindings.findChildViewById(rootView, id);
      if (openButton == null) {
        break missingId;
      }

      // Any view type is accepted as the root.
      return new FeedbackCommentingSectionBinding(rootView, houseRulesButton, openButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
