/*
 * Gives the database health page typed access to its three buttons and its RecyclerView. inflate
 * builds fragment_db_health without attaching, adds it to the parent only on request, then calls
 * bind. bind looks the four views up in a fixed order and throws a NullPointerException naming the
 * first missing id. The root must be a LinearLayout.
 */
package layoutbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.di.legal.R;
import app.di.legal.ViewIds;

/**
 * Binds the database health page: refresh, clean and share buttons above the list of stats.
 */
public final class FragmentDbHealthBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button clearButton;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Button refreshButton;

  @NonNull
  public final Button shareButton;

  private FragmentDbHealthBinding(@NonNull LinearLayout rootView, @NonNull Button clearButton,
      @NonNull RecyclerView recyclerView, @NonNull Button refreshButton,
      @NonNull Button shareButton) {
    this.rootView = rootView;
    this.clearButton = clearButton;
    this.recyclerView = recyclerView;
    this.refreshButton = refreshButton;
    this.shareButton = shareButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDbHealthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the parent only for layout params, so inflate returns the new root
    // itself.
    View root = inflater.inflate(R.layout.fragment_db_health, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDbHealthBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // clearButton is bound to fragment_db_health_clean_db; the field and id names differ, so a
      // search by one does not find the other.
      id = ViewIds.fragment_db_health_clean_db;
      Button clearButton = ViewBindings.findChildViewById(rootView, id);
      if (clearButton == null) {
        break missingId;
      }

      id = ViewIds.fragment_db_health_recycler_view;
      // No cast is needed here, because the generic lookup types the result as RecyclerView.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ViewIds.fragment_db_health_refresh;
      Button refreshButton = ViewBindings.findChildViewById(rootView, id);
      if (refreshButton == null) {
        break missingId;
      }

      id = ViewIds.fragment_db_health_share;
      Button shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      // A root of any class other than LinearLayout fails here with a ClassCastException.
      return new FragmentDbHealthBinding((LinearLayout) rootView, clearButton, recyclerView,
          refreshButton, shareButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
