/*
 * Builds typed references for the article detail screen: a CoordinatorLayout root holding a
 * ViewPager2, a toolbar and three included layouts, whose bindings come from
 * ArticleBottomToolbarBinding, ArticleFabBinding and CommentsBinding. Both inflate methods end in
 * bind, which looks up each required view in a fixed order and throws NullPointerException naming
 * the first one missing.
 */
package article.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import app.resources.R;
import app.resources.ViewIds;

public final class ArticleDetailBinding implements ViewBinding {

    @NonNull private final CoordinatorLayout root;

    @NonNull public final ViewPager2 articlePager;

    @NonNull public final CoordinatorLayout containerLayout;

    @NonNull public final Toolbar toolbar;

    @NonNull public final ArticleBottomToolbarBinding bottomNavigation;

    @NonNull public final ArticleFabBinding fab;

    @NonNull public final CommentsBinding comments;

    private ArticleDetailBinding(
            @NonNull CoordinatorLayout root,
            @NonNull ViewPager2 articlePager,
            @NonNull CoordinatorLayout containerLayout,
            @NonNull Toolbar toolbar,
            @NonNull ArticleBottomToolbarBinding bottomNavigation,
            @NonNull ArticleFabBinding fab,
            @NonNull CommentsBinding comments) {
        this.root = root;
        this.articlePager = articlePager;
        this.containerLayout = containerLayout;
        this.toolbar = toolbar;
        this.bottomNavigation = bottomNavigation;
        this.fab = fab;
        this.comments = comments;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return root;
    }

    @NonNull
    public static ArticleDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the inflated root gets no parent layout params, and it is not attached
        // anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ArticleDetailBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches here; parent, when present, only supplies layout params, and
        // attaching is done by hand below. Passing attachToParent as true with a null parent fails
        // at addView with NullPointerException.
        View root = inflater.inflate(R.layout.activity_article_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ArticleDetailBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // The pager is looked up before the root is cast, so a missing pager is reported
            // before a wrong root type would be.
            id = ViewIds.activity_article_detail_articles_ArticleViewPager;
            ViewPager2 articlePager = ViewBindings.findChildViewById(rootView, id);
            if (articlePager == null) {
                break missingId;
            }

            // The root is cast once and used as both root and containerLayout.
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
            // The included layout is bound by its own bind, which can throw for a child missing
            // inside it even though this method found the include.
            ArticleBottomToolbarBinding bottomNavigation =
                    ArticleBottomToolbarBinding.bind(bottomNavigationView);

            id = ViewIds.article_detail_fab_layout;
            View fab = ViewBindings.findChildViewById(rootView, id);
            if (fab == null) {
                break missingId;
            }
            ArticleFabBinding fabBinding = ArticleFabBinding.bind(fab);

            id = ViewIds.comments_view_fragment;
            View comments = ViewBindings.findChildViewById(rootView, id);
            if (comments == null) {
                break missingId;
            }
            // CommentsBinding.bind gets the view found under comments_view_fragment; the internal
            // link screen looks up a different comments ID.
            CommentsBinding commentsBinding = CommentsBinding.bind(comments);

            return new ArticleDetailBinding(
                    coordinatorLayout,
                    articlePager,
                    coordinatorLayout,
                    toolbar,
                    bottomNavigation,
                    fabBinding,
                    commentsBinding);
        }
        // id still holds the last ID tried, so the message names the view whose lookup failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
