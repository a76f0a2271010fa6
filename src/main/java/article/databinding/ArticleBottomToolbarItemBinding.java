/*
 * Binds a bottom toolbar item made of an icon and a label, either by inflating the item layout
 * into a parent or by looking both children up under an existing view.
 */
package article.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.R;
import app.resources.ViewIds;

import java.util.Objects;

public final class ArticleBottomToolbarItemBinding implements ViewBinding {
    @NonNull private final View root;

    @NonNull public final AppCompatImageView icon;

    @NonNull public final TextView label;

    private ArticleBottomToolbarItemBinding(
            @NonNull View root, @NonNull AppCompatImageView icon, @NonNull TextView label) {
        this.root = root;
        this.icon = icon;
        this.label = label;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static ArticleBottomToolbarItemBinding inflate(
            @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // A null parent throws NullPointerException with the message "parent" before anything is
        // inflated.
        Objects.requireNonNull(parent, "parent");
        // The two-argument inflate attaches the inflated views to parent, and the binding is then
        // built on parent itself, so getRoot returns the parent rather than the inflated layout.
        inflater.inflate(R.layout.article_detail_bottom_toolbar_item, parent);
        return bind(parent);
    }

    @NonNull
    public static ArticleBottomToolbarItemBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // Lookups run icon first, then label; the first one absent ends the block, and the
            // exception names its resource ID.
            id = ViewIds.article_detail_bottom_toolbar_item_icon;
            AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = ViewIds.article_detail_bottom_toolbar_item_label;
            TextView label = ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }

            return new ArticleBottomToolbarItemBinding(rootView, icon, label);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
