package article.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for the comments panel include: a FrameLayout that holds the comments fragment. The
 * root must be a FrameLayout, otherwise bind throws ClassCastException.
 */
public final class CommentsBinding implements ViewBinding {

    @NonNull private final FrameLayout root;

    private CommentsBinding(@NonNull FrameLayout root) {
        this.root = root;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static CommentsBinding bind(@NonNull View rootView) {
        return new CommentsBinding((FrameLayout) rootView);
    }
}
