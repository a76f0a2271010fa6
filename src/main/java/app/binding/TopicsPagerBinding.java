/*
 * Binds an already inflated topics pager view. bind looks up the error view, the tab layout and
 * the ViewPager2 by id in that order, casting each one to its type. The first lookup that returns
 * null ends the block, and its id becomes the NullPointerException message. Only bind is offered,
 * so the caller inflates the layout and supplies the root, which must be a LinearLayoutCompat.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.jaltevio.sharedui.view.GeneralErrorView;

import com.jaltevio.ayrshirelive.R;

public final class TopicsPagerBinding implements ViewBinding {
    @NonNull
    public final GeneralErrorView errorView;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final ViewPager2 viewPager;

    @NonNull
    private final LinearLayoutCompat rootView;

    private TopicsPagerBinding(
            @NonNull LinearLayoutCompat rootView,
            @NonNull GeneralErrorView errorView,
            @NonNull TabLayout tabLayout,
            @NonNull ViewPager2 viewPager) {
        this.rootView = rootView;
        this.errorView = errorView;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    public static TopicsPagerBinding bind(@NonNull View rootView) {
        // Each lookup leaves the block with the id of the first missing view.
        int id;
        missingId:
        {
            id = R.id.gevTopicsPager;
            GeneralErrorView errorView = (GeneralErrorView) ViewBindings.findChildViewById(rootView, id);
            if (errorView == null) {
                break missingId;
            }
            id = R.id.tlTopicsPager;
            TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }
            id = R.id.vpTopicsPager;
            ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }
            // The root is cast only here, after all children are found, so a root of another type
            // throws ClassCastException at this point.
            return new TopicsPagerBinding((LinearLayoutCompat) rootView, errorView, tabLayout, viewPager);
        }
        // For example, when tlTopicsPager is absent, id is R.id.tlTopicsPager and the ViewPager2
        // is never searched.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
