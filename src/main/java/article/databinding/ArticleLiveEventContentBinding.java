/*
 * Binds the live event content views, which are a no-content include, a progress layout and a
 * LollipopFixedWebView, either by inflating the layout into a parent or by finding them under an
 * existing view.
 */
package article.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.R;
import app.resources.ViewIds;

import com.jaltevio.sharedui.view.LollipopFixedWebView;

import java.util.Objects;

public final class ArticleLiveEventContentBinding implements ViewBinding {
    @NonNull private final View root;

    @NonNull public final NoContentBinding noContentLayout;

    @NonNull public final LinearLayout liveProgressLayout;

    @NonNull public final LollipopFixedWebView liveWebView;

    private ArticleLiveEventContentBinding(
            @NonNull View root,
            @NonNull NoContentBinding noContentLayout,
            @NonNull LinearLayout liveProgressLayout,
            @NonNull LollipopFixedWebView liveWebView) {
        this.root = root;
        this.noContentLayout = noContentLayout;
        this.liveProgressLayout = liveProgressLayout;
        this.liveWebView = liveWebView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static ArticleLiveEventContentBinding inflate(
            @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // A null parent throws NullPointerException with the message "parent". Otherwise the
        // layout is inflated straight into parent and the binding is built on parent, so getRoot
        // returns parent and the lookups search everything under it.
        Objects.requireNonNull(parent, "parent");
        inflater.inflate(R.layout.article_liveevent_content, parent);
        return bind(parent);
    }

    @NonNull
    public static ArticleLiveEventContentBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // The no-content view is found first and handed to NoContentBinding.bind, which may
            // throw on its own before the progress layout and web view are checked.
            id = ViewIds.clArticleDetailNoContent;
            View view = ViewBindings.findChildViewById(rootView, id);
            if (view == null) {
                break missingId;
            }
            NoContentBinding noContentLayout = NoContentBinding.bind(view);

            id = ViewIds.llLiveEventProgressBar;
            LinearLayout liveProgressLayout = ViewBindings.findChildViewById(rootView, id);
            if (liveProgressLayout == null) {
                break missingId;
            }

            // Lookups fail in this order: no-content view, progress layout, web view; the
            // exception names the first ID not found.
            id = ViewIds.webViewLiveEvent;
            LollipopFixedWebView liveWebView = ViewBindings.findChildViewById(rootView, id);
            if (liveWebView == null) {
                break missingId;
            }

            return new ArticleLiveEventContentBinding(
                    rootView, noContentLayout, liveProgressLayout, liveWebView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
