/*
 * Binds the single-topic activity layout to typed fields. inflate builds the view tree from
 * R.layout.activity_single_topic, and bind then looks up each required child by id and casts it to
 * its widget type. Lookups run in a fixed order, and the first one that returns null ends the bind
 * with a NullPointerException naming that id, so no binding is ever built with a missing view. The
 * root must be a CoordinatorLayout, and the included new-articles view gets its own ButtonBinding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import com.jaltevio.ayrshirelive.R;

public final class ActivitySingleTopicBinding implements ViewBinding {
    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final FrameLayout container;

    /**
     * Same object as the root returned by getRoot(); bind passes the cast root view for both
     * fields.
     */
    @NonNull
    public final CoordinatorLayout coordinator;

    /**
     * Binding for the included view, which ButtonBinding.bind requires to be a Button.
     */
    @NonNull
    public final ButtonBinding newArticles;

    @NonNull
    public final View miniPlayer;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    private final CoordinatorLayout rootLayout;

    private ActivitySingleTopicBinding(
            @NonNull CoordinatorLayout rootLayout,
            @NonNull AppBarLayout appBar,
            @NonNull CoordinatorLayout coordinator,
            @NonNull FrameLayout container,
            @NonNull ButtonBinding newArticles,
            @NonNull View miniPlayer,
            @NonNull Toolbar toolbar) {
        this.rootLayout = rootLayout;
        this.appBar = appBar;
        this.coordinator = coordinator;
        this.container = container;
        this.newArticles = newArticles;
        this.miniPlayer = miniPlayer;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ActivitySingleTopicBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container and is not
        // attached to anything.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySingleTopicBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed only so the inflater can build matching layout params, and
        // attaching is done by hand below. If attachToParent is true, parent must be non-null or
        // addView throws.
        View root = inflater.inflate(R.layout.activity_single_topic, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySingleTopicBinding bind(@NonNull View rootView) {
        // Each lookup leaves the block with the id of the first missing view.
        int id;
        missingId:
        {
            id = R.id.ablTopicDetail;
            AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            // This cast runs before the remaining lookups, so a root that is not a
            // CoordinatorLayout fails with ClassCastException even when every child exists.
            CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

            id = R.id.flTopicDetail;
            FrameLayout container = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.includeTopicNewArticles;
            View includeTopicNewArticles = ViewBindings.findChildViewById(rootView, id);
            if (includeTopicNewArticles == null) {
                break missingId;
            }
            ButtonBinding newArticles = ButtonBinding.bind(includeTopicNewArticles);

            id = R.id.mcvPodcastsMiniPlayer;
            View miniPlayer = ViewBindings.findChildViewById(rootView, id);
            if (miniPlayer == null) {
                break missingId;
            }

            id = R.id.tbTopicDetail;
            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            return new ActivitySingleTopicBinding((CoordinatorLayout) rootView, appBar, coordinator,
                    container, newArticles, miniPlayer, toolbar);
        }
        // id still holds the last id assigned, which is the one whose lookup failed. For example,
        // if the toolbar is missing, the message ends with the resource name of
        // R.id.tbTopicDetail.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
