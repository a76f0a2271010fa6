/*
 * Binds the authors follow dialog's inflated layout to typed fields for its list container and
 * close button. bind looks both views up under the given root and builds the binding only when
 * both exist; otherwise it throws, naming the first view id it failed to find.
 */
package com.jaltevio.article.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltevio.article.R;

/**
 * Binding for the authors follow dialog: the list container the author rows go into, and the
 * close button.
 */
public final class DialogAuthorsFollowBinding implements ViewBinding {
    @NonNull private final View root;

    @NonNull public final LinearLayout authorsListContainer;

    @NonNull public final View closeButton;

    private DialogAuthorsFollowBinding(@NonNull View root,
            @NonNull LinearLayout authorsListContainer, @NonNull View closeButton) {
        this.root = root;
        this.authorsListContainer = authorsListContainer;
        this.closeButton = closeButton;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static DialogAuthorsFollowBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its id in id before searching, so a break out of this labelled block
        // leaves id naming the view that was missing. The container is checked first, so if both
        // views are absent only the container is reported.
        missingId:
        {
            id = R.id.authors_list_container;
            LinearLayout authorsListContainer = ViewBindings.findChildViewById(rootView, id);
            if (authorsListContainer == null) {
                break missingId;
            }

            id = R.id.authors_close_button;
            View closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            return new DialogAuthorsFollowBinding(rootView, authorsListContainer, closeButton);
        }
        // getResourceName returns the full package:id/entry form, e.g. a missing close button
        // gives a message ending in id/authors_close_button.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
