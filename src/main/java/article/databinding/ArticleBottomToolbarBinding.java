/*
 * Holds typed references to a bottom toolbar layout: a LinearLayout root that contains a
 * BottomToolbarView, which bind finds by looking up that child.
 */
package article.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ViewIds;

import com.jaltevio.article.view.bottomtoolbar.BottomToolbarView;

public final class ArticleBottomToolbarBinding implements ViewBinding {
    @NonNull private final LinearLayout root;

    @NonNull public final LinearLayout toolbarContainer;

    @NonNull public final BottomToolbarView toolbar;

    private ArticleBottomToolbarBinding(
            @NonNull LinearLayout root,
            @NonNull LinearLayout toolbarContainer,
            @NonNull BottomToolbarView toolbar) {
        this.root = root;
        this.toolbarContainer = toolbarContainer;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ArticleBottomToolbarBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets a failed lookup jump to the exception while id still holds the ID
        // looked up, so the message names the missing view.
        missingId:
        {
            // The root is cast before any lookup, so a root that is not a LinearLayout fails with
            // ClassCastException; the same object becomes both root and toolbarContainer.
            LinearLayout linearLayout = (LinearLayout) rootView;

            id = ViewIds.article_detail_bottom_toolbar;
            BottomToolbarView toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            return new ArticleBottomToolbarBinding(linearLayout, linearLayout, toolbar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
