/*
 * Builds typed references for the internal link screen: a CoordinatorLayout root with a toolbar,
 * bottom navigation, loading ProgressBar, floating action button, comments include and a
 * FrameLayout fragment container. It shares the toolbar, bottom navigation and fab IDs with
 * ArticleDetailBinding but has no pager, and it looks up comments under
 * comments_view_fragment_layout. Inflation goes through the three-argument inflate, and bind
 * checks every required view in order, throwing NullPointerException with the resource name of the
 * first one absent.
 */
package article.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.R;
import app.resources.ViewIds;

public final class InternalLinkBinding implements ViewBinding {

    @NonNull private final CoordinatorLayout root;

    @NonNull public final CoordinatorLayout coordinatorLayout;

    @NonNull public final Toolbar toolbar;

    @NonNull public final ArticleBottomToolbarBinding bottomNavigation;

    @NonNull public final ProgressBar loadingProgressBar;

    @NonNull public final ArticleFabBinding fab;

    @NonNull public final CommentsBinding comments;

    @NonNull public final FrameLayout fragmentContainer;

    private InternalLinkBinding(
            @NonNull CoordinatorLayout root,
            @NonNull CoordinatorLayout coordinatorLayout,
            @NonNull Toolbar toolbar,
            @NonNull ArticleBottomToolbarBinding bottomNavigation,
            @NonNull ProgressBar loadingProgressBar,
            @NonNull ArticleFabBinding fab,
            @NonNull CommentsBinding comments,
            @NonNull FrameLayout fragmentContainer) {
        this.root = root;
        this.coordinatorLayout = coordinatorLayout;
        this.toolbar = toolbar;
        this.bottomNavigation = bottomNavigation;
        this.loadingProgressBar = loadingProgressBar;
        this.fab = fab;
        this.comments = comments;
        this.fragmentContainer = fragmentContainer;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return root;
    }

    @NonNull
    public static InternalLinkBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and no attach, the inflated root gets no parent layout params and is
        // left for the caller to add.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static InternalLinkBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here; a true attachToParent adds the root by hand and needs
        // a non-null parent.
        View root = inflater.inflate(R.layout.activity_internal_link, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static InternalLinkBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // The root is cast before any lookup, so a root that is not a CoordinatorLayout fails
            // with ClassCastException; the cast object fills both root and coordinatorLayout.
            CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

            id = ViewIds.activity_article_detail_Toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = ViewIds.article_detail_bottom_navigation_layout;
            View bottomNavigationView = ViewBindings.findChildViewById(rootView, id);
            if (bottomNavigationView == null) {
                break missingId;
            }
            // ArticleBottomToolbarBinding.bind checks its own toolbar child, so a bottom
            // navigation include without it throws from there, naming that inner ID.
            ArticleBottomToolbarBinding bottomNavigation =
                    ArticleBottomToolbarBinding.bind(bottomNavigationView);

            id = ViewIds.article_detail_external_loading_ProgressBar;
            ProgressBar loadingProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (loadingProgressBar == null) {
                break missingId;
            }

            id = ViewIds.article_detail_fab_layout;
            View fab = ViewBindings.findChildViewById(rootView, id);
            if (fab == null) {
                break missingId;
            }
            // ArticleFabBinding.bind casts the found view to FloatingActionButton, so a fab layout
            // view of another type fails with ClassCastException.
            ArticleFabBinding fabBinding = ArticleFabBinding.bind(fab);

            id = ViewIds.comments_view_fragment_layout;
            View comments = ViewBindings.findChildViewById(rootView, id);
            if (comments == null) {
                break missingId;
            }
            CommentsBinding commentsBinding = CommentsBinding.bind(comments);

            // The fragment container is checked last, so any earlier missing view is reported
            // first.
            id = ViewIds.internal_article_detail_fragment;
            FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
            if (fragmentContainer == null) {
                break missingId;
            }

            return new InternalLinkBinding(
                    coordinatorLayout,
                    coordinatorLayout,
                    toolbar,
                    bottomNavigation,
                    loadingProgressBar,
                    fabBinding,
                    commentsBinding,
                    fragmentContainer);
        }
        // The message uses the resource name of the ID that id held when the block was left.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
