/*
 * Binds the topic fragment layout. inflate creates the tree from R.layout.fragment_topic without
 * attaching it, optionally adds it to parent, and hands it to bind. bind looks up the error view,
 * the recycler view and the swipe-refresh layout in that order, and throws a NullPointerException
 * naming the first id it cannot find. The root must be a FrameLayout and also serves as the
 * container field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltevio.sharedui.view.GeneralErrorView;
import com.jaltevio.topic.view.CustomSwipeRefreshLayout;
import com.jaltevio.topic.view.TopicCardContentRecyclerView;

import com.jaltevio.ayrshirelive.R;

public final class FragmentTopicBinding implements ViewBinding {
    @NonNull
    public final GeneralErrorView errorView;

    /**
     * Same FrameLayout as getRoot(); bind passes the cast root for both fields.
     */
    @NonNull
    public final FrameLayout container;

    @NonNull
    public final TopicCardContentRecyclerView recyclerView;

    @NonNull
    public final CustomSwipeRefreshLayout swipeRefresh;

    @NonNull
    private final FrameLayout rootView;

    private FragmentTopicBinding(
            @NonNull FrameLayout rootView,
            @NonNull GeneralErrorView errorView,
            @NonNull TopicCardContentRecyclerView recyclerView,
            @NonNull CustomSwipeRefreshLayout swipeRefresh,
            @NonNull FrameLayout container) {
        this.rootView = rootView;
        this.errorView = errorView;
        this.recyclerView = recyclerView;
        this.swipeRefresh = swipeRefresh;
        this.container = container;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentTopicBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // If attachToParent is true, parent must be non-null, because addView is called on it
        // directly. Otherwise the parent only supplies layout params.
        View root = inflater.inflate(R.layout.fragment_topic, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentTopicBinding bind(@NonNull View rootView) {
        // Each lookup leaves the block with the id of the first missing view.
        int id;
        missingId:
        {
            id = R.id.general_error_view;
            GeneralErrorView errorView = (GeneralErrorView) ViewBindings.findChildViewById(rootView, id);
            if (errorView == null) {
                break missingId;
            }
            id = R.id.rvTopicFragment;
            TopicCardContentRecyclerView recyclerView = (TopicCardContentRecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            id = R.id.srlTopicFragment;
            CustomSwipeRefreshLayout swipeRefresh = (CustomSwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
            if (swipeRefresh == null) {
                break missingId;
            }
            // The root casts happen only after all three lookups succeed, so a missing view is
            // reported before a wrong root type would throw ClassCastException.
            FrameLayout container = (FrameLayout) rootView;
            return new FragmentTopicBinding((FrameLayout) rootView, errorView, recyclerView, swipeRefresh, container);
        }
        // id holds the id of the failed lookup. For example, if rvTopicFragment is missing,
        // srlTopicFragment is never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
