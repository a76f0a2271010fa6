/*
 * Looks up the two required text views of an inflated info panel and keeps them with the panel's
 * root. bind is the only way to build an instance because the constructor is private. It resolves
 * each ID in turn and stops at the first one that is missing, so every instance holds both views.
 */
package article.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.R;

/**
 * Binding for the info panel under an article cover: its title and credit.
 */
public final class ArticleCoverInfoBinding implements ViewBinding {
    @NonNull private final View root;

    @NonNull public final TextView titleText;

    @NonNull public final TextView creditText;

    private ArticleCoverInfoBinding(
            @NonNull View root, @NonNull TextView titleText, @NonNull TextView creditText) {
        this.root = root;
        this.titleText = titleText;
        this.creditText = creditText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static ArticleCoverInfoBinding bind(@NonNull View rootView) {
        int id;
        // A failed lookup breaks out of this labelled block, skipping the return. id then holds
        // the ID that was not found, and the code after the block turns it into a resource name
        // for the exception.
        missingId:
        {
            id = R.id.title_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.credit_text;
            TextView creditText = ViewBindings.findChildViewById(rootView, id);
            if (creditText == null) {
                break missingId;
            }

            return new ArticleCoverInfoBinding(rootView, titleText, creditText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
