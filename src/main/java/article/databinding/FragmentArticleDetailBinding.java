/*
 * Gives the article fragment typed access to its header image container and its content
 * RecyclerView. inflate builds the layout and passes the result to bind. bind finds the container
 * first, then the list, and throws naming the first one that is missing. The root itself must be a
 * FrameLayout, because bind casts it once both lookups succeed.
 */
package article.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.R;

/**
 * View binding for the article fragment: the header image container and the content list.
 */
public final class FragmentArticleDetailBinding implements ViewBinding {

    @NonNull private final FrameLayout root;

    @NonNull public final FrameLayout headerImageContainer;

    @NonNull public final RecyclerView rvArticleDetail;

    private FragmentArticleDetailBinding(@NonNull FrameLayout root,
            @NonNull FrameLayout headerImageContainer, @NonNull RecyclerView rvArticleDetail) {
        this.root = root;
        this.headerImageContainer = headerImageContainer;
        this.rvArticleDetail = rvArticleDetail;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static FragmentArticleDetailBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is passed only so the inflater can build layout params for the root. Attaching is
        // done by hand below, so parent must be non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_article_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentArticleDetailBinding bind(@NonNull View rootView) {
        // Tracks the ID currently being looked up, for the error message.
        int id;
        missingId:
        {
            id = R.id.headerImageContainer;
            FrameLayout headerImageContainer = ViewBindings.findChildViewById(rootView, id);
            if (headerImageContainer == null) {
                break missingId;
            }

            id = R.id.rvArticleDetail;
            RecyclerView rvArticleDetail = ViewBindings.findChildViewById(rootView, id);
            if (rvArticleDetail == null) {
                break missingId;
            }

            // The cast runs only after both children are found. A root of another type therefore
            // throws ClassCastException rather than the missing-view error.
            return new FragmentArticleDetailBinding((FrameLayout) rootView, headerImageContainer,
                    rvArticleDetail);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
