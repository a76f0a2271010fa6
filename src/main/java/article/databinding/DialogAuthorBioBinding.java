/*
 * Resolves the five views of the author bio dialog from a root that is already inflated, and keeps
 * them with it. There is no inflate here, so the caller inflates the layout. bind checks the views
 * in a fixed order: image, name, bio, follow button, progress bar. It reports only the first one
 * missing, so a later missing view is named only once the earlier ones are present.
 */
package article.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.R;

/**
 * Binding for the author bio dialog: image, name, bio text, follow button and progress bar.
 */
public final class DialogAuthorBioBinding implements ViewBinding {
    @NonNull private final View root;

    @NonNull public final ImageView authorImage;

    @NonNull public final TextView authorName;

    @NonNull public final TextView authorBio;

    @NonNull public final Button followButton;

    @NonNull public final ProgressBar progressBar;

    private DialogAuthorBioBinding(@NonNull View root, @NonNull ImageView authorImage,
            @NonNull TextView authorName, @NonNull TextView authorBio,
            @NonNull Button followButton, @NonNull ProgressBar progressBar) {
        this.root = root;
        this.authorImage = authorImage;
        this.authorName = authorName;
        this.authorBio = authorBio;
        this.followButton = followButton;
        this.progressBar = progressBar;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static DialogAuthorBioBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its ID in id before searching. Breaking out of this labelled block
        // therefore leaves id naming the view that was not found.
        missingId:
        {
            id = R.id.author_imageView;
            // ViewBindings.findChildViewById searches the views under rootView, not rootView
            // itself, and returns null when none matches.
            ImageView authorImage = ViewBindings.findChildViewById(rootView, id);
            if (authorImage == null) {
                break missingId;
            }

            id = R.id.author_name_textView;
            TextView authorName = ViewBindings.findChildViewById(rootView, id);
            if (authorName == null) {
                break missingId;
            }

            id = R.id.author_bio_textView;
            TextView authorBio = ViewBindings.findChildViewById(rootView, id);
            if (authorBio == null) {
                break missingId;
            }

            id = R.id.author_follow_button;
            Button followButton = ViewBindings.findChildViewById(rootView, id);
            if (followButton == null) {
                break missingId;
            }

            id = R.id.author_bio_progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            return new DialogAuthorBioBinding(rootView, authorImage, authorName, authorBio,
                    followButton, progressBar);
        }
        // getResourceName turns the numeric ID into its package:type/name form for the message.
        // The label and this local variable share a name, which Java allows because labels have
        // their own namespace.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
