/*
 * Binds one history row: a ConstraintLayout root with a remove button and two text views. inflate
 * creates the row from the history_item layout and hands it to bind, which finds the three
 * children by ID and throws naming the first one missing.
 */
package layoutbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.di.legal.R;
import app.di.legal.ViewIds;

public final class HistoryItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton removeButton;

  @NonNull
  public final TextView url;

  @NonNull
  public final TextView urlTitle;

  private HistoryItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton removeButton, @NonNull TextView url, @NonNull TextView urlTitle) {
    this.rootView = rootView;
    this.removeButton = removeButton;
    this.url = url;
    this.urlTitle = urlTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HistoryItemBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with `id` still set to the absent view's ID; the
    // code after the block turns that into a resource name for the exception.
    missingId: {
      id = ViewIds.history_item_remove_Button;
      ImageButton removeButton = ViewBindings.findChildViewById(rootView, id);
      if (removeButton == null) {
        break missingId;
      }

      id = ViewIds.history_item_url_TextView;
      TextView url = ViewBindings.findChildViewById(rootView, id);
      if (url == null) {
        break missingId;
      }

      id = ViewIds.history_item_url_title_TextView;
      TextView urlTitle = ViewBindings.findChildViewById(rootView, id);
      if (urlTitle == null) {
        break missingId;
      }

      return new HistoryItemBinding((ConstraintLayout) rootView, removeButton, url, urlTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static HistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent
    // without adding the row, so the row is added once, below, and only when asked.
    View root = inflater.inflate(R.layout.history_item, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return HistoryItemBinding.bind(root);
  }
}
