/*
 * View binding for the article cover layout. inflate attaches the layout's views straight into the
 * given parent and then calls bind on that parent, so the parent becomes the root. bind looks up
 * each required child by id, builds the nested info binding from the info view, and throws naming
 * the first id it cannot find.
 */
package article.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.R;
import app.resources.ViewIds;

import java.util.Objects;

/**
 * Binding for an article cover: the cover image (with its blurred backdrop and small variant),
 * the cover and share icons, the overlay and the info panel.
 */
public final class ArticleCoverBinding implements ViewBinding {
    /**
     * The view the lookups were made in; for inflate this is the parent passed in.
     */
    @NonNull private final View root;

    @NonNull public final ImageView coverImage;

    @NonNull public final ImageView coverImageBackdrop;

    @NonNull public final ImageView coverImageSmall;

    @NonNull public final ImageView coverIcon;

    @NonNull public final ImageView ivCoverShareIcon;

    @NonNull public final View overlay;

    /**
     * A binding of its own, built from the info view rather than a plain view reference.
     */
    @NonNull public final ArticleCoverInfoBinding info;

    private ArticleCoverBinding(
            @NonNull View root,
            @NonNull ImageView coverImage,
            @NonNull ImageView coverImageBackdrop,
            @NonNull ImageView coverImageSmall,
            @NonNull ImageView coverIcon,
            @NonNull ImageView ivCoverShareIcon,
            @NonNull View overlay,
            @NonNull ArticleCoverInfoBinding info) {
        this.root = root;
        this.coverImage = coverImage;
        this.coverImageBackdrop = coverImageBackdrop;
        this.coverImageSmall = coverImageSmall;
        this.coverIcon = coverIcon;
        this.ivCoverShareIcon = ivCoverShareIcon;
        this.overlay = overlay;
        this.info = info;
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
    public static ArticleCoverBinding inflate(
            @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // A null parent throws NullPointerException with the message "parent" before anything is
        // inflated.
        Objects.requireNonNull(parent, "parent");
        // With a non-null root and no attach flag, LayoutInflater attaches the inflated views to
        // parent, which is why parent, not the return value, is bound.
        inflater.inflate(R.layout.article_cover, parent);
        return bind(parent);
    }

    @NonNull
    public static ArticleCoverBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress, so after a break it is the id that was missing.
        int id;
        // Any failed lookup breaks out of this block, skipping the return and falling through to
        // the throw below.
        missingId:
        {
            id = R.id.cover_image;
            // findChildViewById searches rootView's descendants for the id; lookups run in order
            // and stop at the first miss.
            ImageView coverImage = ViewBindings.findChildViewById(rootView, id);
            if (coverImage == null) {
                break missingId;
            }

            id = R.id.cover_image_backdrop;
            ImageView coverImageBackdrop = ViewBindings.findChildViewById(rootView, id);
            if (coverImageBackdrop == null) {
                break missingId;
            }

            id = R.id.cover_image_small;
            ImageView coverImageSmall = ViewBindings.findChildViewById(rootView, id);
            if (coverImageSmall == null) {
                break missingId;
            }

            // This id and the next come from ViewIds rather than R.id, but are looked up the same
            // way.
            id = ViewIds.ivCoverIcon;
            ImageView coverIcon = ViewBindings.findChildViewById(rootView, id);
            if (coverIcon == null) {
                break missingId;
            }

            id = ViewIds.ivCoverShareIcon;
            ImageView ivCoverShareIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivCoverShareIcon == null) {
                break missingId;
            }

            id = R.id.overlay;
            View overlay = ViewBindings.findChildViewById(rootView, id);
            if (overlay == null) {
                break missingId;
            }

            id = ViewIds.info;
            View info = ViewBindings.findChildViewById(rootView, id);
            if (info == null) {
                break missingId;
            }
            // Built only after every required view has been found.
            ArticleCoverInfoBinding infoBinding = ArticleCoverInfoBinding.bind(info);

            return new ArticleCoverBinding(rootView, coverImage, coverImageBackdrop,
                    coverImageSmall, coverIcon, ivCoverShareIcon, overlay, infoBinding);
        }
        // getResourceName gives the id's full package:type/name string, e.g. for overlay something
        // ending in "id/overlay", so the message names the view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
