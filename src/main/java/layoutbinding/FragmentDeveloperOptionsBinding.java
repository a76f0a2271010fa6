/*
 * Maps the developer options layout's views to typed fields. inflate inflates the layout and hands
 * its root to bind, which looks up each required child by id and builds the binding only when
 * every one is found. The root is also exposed as the content coordinator layout, so getRoot and
 * that field return the same view. Lookups happen once; the fields keep those view objects for the
 * binding's life.
 */
package layoutbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltevio.myaccount.R;

/**
 * Binds the developer options page: the test-URL history list, its add, clear and reset buttons,
 * the share-channel-id icon, and the coordinator layout that hosts snack bars.
 */
public final class FragmentDeveloperOptionsBinding implements ViewBinding {
  /**
   * Returned by getRoot; the same object as fragmentDeveloperContentCoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button fragmentDeveloperAddUrlButton;

  @NonNull
  public final Button fragmentDeveloperClearHistoryButton;

  @NonNull
  public final CoordinatorLayout fragmentDeveloperContentCoordinatorLayout;

  @NonNull
  public final RecyclerView fragmentDeveloperHistoryRecyclerView;

  @NonNull
  public final Button fragmentDeveloperResetButton;

  @NonNull
  public final ImageView fragmentDeveloperShareImageView;

  /**
   * Private, so every instance comes through bind after all required views were found.
   */
  private FragmentDeveloperOptionsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Button fragmentDeveloperAddUrlButton,
      @NonNull Button fragmentDeveloperClearHistoryButton,
      @NonNull CoordinatorLayout fragmentDeveloperContentCoordinatorLayout,
      @NonNull RecyclerView fragmentDeveloperHistoryRecyclerView,
      @NonNull Button fragmentDeveloperResetButton,
      @NonNull ImageView fragmentDeveloperShareImageView) {
    this.rootView = rootView;
    this.fragmentDeveloperAddUrlButton = fragmentDeveloperAddUrlButton;
    this.fragmentDeveloperClearHistoryButton = fragmentDeveloperClearHistoryButton;
    this.fragmentDeveloperContentCoordinatorLayout = fragmentDeveloperContentCoordinatorLayout;
    this.fragmentDeveloperHistoryRecyclerView = fragmentDeveloperHistoryRecyclerView;
    this.fragmentDeveloperResetButton = fragmentDeveloperResetButton;
    this.fragmentDeveloperShareImageView = fragmentDeveloperShareImageView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeveloperOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so the parent's layout params still apply, then added by hand
    // below; when attachToParent is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_developer_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeveloperOptionsBinding bind(@NonNull View rootView) {
    // Holds the id of the latest lookup, so after a break it names the view that was missing.
    int id;
    // Any missing view breaks out of this labeled block to the throw below; if all lookups
    // succeed, the method returns from inside the block.
    missingId: {
      id = R.id.fragment_developer_add_url_Button;
      // Searches the root's descendants and gives null when none has this id.
      Button fragmentDeveloperAddUrlButton = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDeveloperAddUrlButton == null) {
        break missingId;
      }

      id = R.id.fragment_developer_clear_history_Button;
      Button fragmentDeveloperClearHistoryButton = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDeveloperClearHistoryButton == null) {
        break missingId;
      }

      // The root is the coordinator layout itself, so it is taken by cast.
      CoordinatorLayout fragmentDeveloperContentCoordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.fragment_developer_history_RecyclerView;
      RecyclerView fragmentDeveloperHistoryRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDeveloperHistoryRecyclerView == null) {
        break missingId;
      }

      id = R.id.fragment_developer_reset_Button;
      Button fragmentDeveloperResetButton = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDeveloperResetButton == null) {
        break missingId;
      }

      id = R.id.fragment_developer_share_ImageView;
      ImageView fragmentDeveloperShareImageView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDeveloperShareImageView == null) {
        break missingId;
      }

      // The cast needs a CoordinatorLayout root; any other root type throws ClassCastException.
      return new FragmentDeveloperOptionsBinding((CoordinatorLayout) rootView,
          fragmentDeveloperAddUrlButton, fragmentDeveloperClearHistoryButton,
          fragmentDeveloperContentCoordinatorLayout, fragmentDeveloperHistoryRecyclerView,
          fragmentDeveloperResetButton, fragmentDeveloperShareImageView);
    }
    // getResourceName gives the id's full name in package:type/entry form, so a missing reset
    // button yields a message ending in id/fragment_developer_reset_Button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
