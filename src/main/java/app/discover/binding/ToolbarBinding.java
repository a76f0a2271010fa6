/*
 * Wraps the toolbar's root view without looking up any children; DiscoverBinding builds it from
 * the view it finds for tlbDiscover.
 */
package app.discover.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ToolbarBinding implements ViewBinding {

    @NonNull
    private final View rootView;

    private ToolbarBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @NonNull
    public static ToolbarBinding bind(@NonNull View rootView) {
        // @NonNull is not enforced at run time, so a null view is rejected here explicitly.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new ToolbarBinding(rootView);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

}
