/*
 * Wraps a view that is itself a FloatingActionButton, with no child lookups.
 */
package article.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class ArticleFabBinding implements ViewBinding {
    @NonNull private final FloatingActionButton root;

    @NonNull public final FloatingActionButton fab;

    private ArticleFabBinding(
            @NonNull FloatingActionButton root, @NonNull FloatingActionButton fab) {
        this.root = root;
        this.fab = fab;
    }

    @Override
    @NonNull
    public FloatingActionButton getRoot() {
        return root;
    }

    @NonNull
    public static ArticleFabBinding bind(@NonNull View rootView) {
        // A null root throws NullPointerException with the message "rootView" before the cast is
        // reached.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root of any other type fails with ClassCastException; the one object serves as both
        // root and fab.
        FloatingActionButton floatingActionButton = (FloatingActionButton) rootView;

        return new ArticleFabBinding(floatingActionButton, floatingActionButton);
    }
}
