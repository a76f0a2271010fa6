/*
 * Binds the comments count row in one of two ways: from views that are already inflated (bind), or
 * by first inflating the row's merge layout into a parent (inflate). Both paths end in bind. bind
 * finds the button and then the count text, and throws at the first one missing, naming it by its
 * resource name.
 */
package article.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.R;

import java.util.Objects;

/**
 * Binding for the comments count row: the count text and the comments button, both required.
 */
public final class CommentsCountBinding implements ViewBinding {
    @NonNull private final View root;

    @NonNull public final Button commentsButton;

    @NonNull public final TextView commentsCountText;

    private CommentsCountBinding(
            @NonNull View root, @NonNull Button commentsButton, @NonNull TextView commentsCountText) {
        this.root = root;
        this.commentsButton = commentsButton;
        this.commentsCountText = commentsCountText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    /**
     * The layout is a merge, so its views are added to parent, which becomes the root.
     */
    @NonNull
    public static CommentsCountBinding inflate(
            @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Throws a NullPointerException with the message "parent" before anything is inflated,
        // because a merge layout can only be inflated into an existing parent.
        Objects.requireNonNull(parent, "parent");
        // The two-argument inflate attaches the views to parent, which a merge root requires. Its
        // return value is not used.
        inflater.inflate(R.layout.comments_count, parent);
        return bind(parent);
    }

    @NonNull
    public static CommentsCountBinding bind(@NonNull View rootView) {
        int id;
        // On any failed lookup, break leaves the block with id set to the missing view's ID.
        missingId:
        {
            id = R.id.comments_button;
            Button commentsButton = ViewBindings.findChildViewById(rootView, id);
            if (commentsButton == null) {
                break missingId;
            }

            id = R.id.comments_count_text;
            TextView commentsCountText = ViewBindings.findChildViewById(rootView, id);
            if (commentsCountText == null) {
                break missingId;
            }

            return new CommentsCountBinding(rootView, commentsButton, commentsCountText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
