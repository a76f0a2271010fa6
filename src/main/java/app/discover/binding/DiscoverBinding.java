/*
 * Binds the discover screen's inflated view tree: bind looks up the app bar, the list and the
 * toolbar child under a CoordinatorLayout root and wraps them in one immutable holder, with the
 * toolbar wrapped again by ToolbarBinding. Lookups stop at the first missing view, and that view
 * is reported by its resource name.
 */
package app.discover.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.jaltevio.discover.R;

public final class DiscoverBinding implements ViewBinding {

    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final CoordinatorLayout coordinatorLayout;

    @NonNull
    public final RecyclerView discoverList;

    @NonNull
    public final ToolbarBinding toolbarBinding;

    private DiscoverBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar, @NonNull CoordinatorLayout coordinatorLayout, @NonNull RecyclerView discoverList, @NonNull ToolbarBinding toolbarBinding) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.coordinatorLayout = coordinatorLayout;
        this.discoverList = discoverList;
        this.toolbarBinding = toolbarBinding;
    }

    @NonNull
    public static DiscoverBinding bind(@NonNull View rootView) {
        // id always holds the last id looked up, so after any failed lookup the message below
        // names exactly the missing view; e.g. with the app bar found but no list, it names
        // rvDiscover.
        int id;
        id = R.id.appbar;
        AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
        if (appBar != null) {
            // The root itself doubles as coordinatorLayout, so that field and getRoot() return the
            // same object; a root of any other type throws ClassCastException here.
            CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;
            id = R.id.rvDiscover;
            RecyclerView discoverList = ViewBindings.findChildViewById(rootView, id);
            if (discoverList != null) {
                id = R.id.tlbDiscover;
                View tlbDiscover = ViewBindings.findChildViewById(rootView, id);
                if (tlbDiscover != null) {
                    ToolbarBinding toolbarBinding = ToolbarBinding.bind(tlbDiscover);
                    return new DiscoverBinding((CoordinatorLayout) rootView, appBar, coordinatorLayout, discoverList, toolbarBinding);
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

}
