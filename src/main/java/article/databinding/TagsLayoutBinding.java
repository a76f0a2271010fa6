/*
 * Binds the tags section by inflating its layout straight into a parent, then finding the divider
 * and the FlexboxLayout of tags inside that parent. Its IDs come from ViewIds rather than R.id.
 * The FlexboxLayout's ID is fblArticleMoreTags, while the field is named tagsContainer. bind
 * throws at the first view it cannot find.
 */
package article.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.R;
import app.resources.ViewIds;

import com.google.android.flexbox.FlexboxLayout;

import java.util.Objects;

/**
 * Binding for the "more tags" section: a top divider and the container of tag buttons.
 */
public final class TagsLayoutBinding implements ViewBinding {
    @NonNull private final View root;

    @NonNull public final View divArticleMoreTop;

    @NonNull public final FlexboxLayout tagsContainer;

    private TagsLayoutBinding(
            @NonNull View root,
            @NonNull View divArticleMoreTop,
            @NonNull FlexboxLayout tagsContainer) {
        this.root = root;
        this.divArticleMoreTop = divArticleMoreTop;
        this.tagsContainer = tagsContainer;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    /**
     * The layout's views are attached directly to parent, which becomes the binding root.
     */
    @NonNull
    public static TagsLayoutBinding inflate(
            @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        Objects.requireNonNull(parent, "parent");
        // The two-argument inflate attaches the layout to parent. The view it returns is ignored
        // because bind searches parent instead.
        inflater.inflate(R.layout.tags_layout, parent);
        return bind(parent);
    }

    @NonNull
    public static TagsLayoutBinding bind(@NonNull View rootView) {
        int id;
        // A failed lookup breaks out here with id still holding the ID that was searched for. The
        // code below resolves that ID to a name for the exception.
        missingId:
        {
            id = ViewIds.divArticleMoreTop;
            View divArticleMoreTop = ViewBindings.findChildViewById(rootView, id);
            if (divArticleMoreTop == null) {
                break missingId;
            }

            id = ViewIds.fblArticleMoreTags;
            FlexboxLayout tagsContainer = ViewBindings.findChildViewById(rootView, id);
            if (tagsContainer == null) {
                break missingId;
            }

            return new TagsLayoutBinding(rootView, divArticleMoreTop, tagsContainer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
