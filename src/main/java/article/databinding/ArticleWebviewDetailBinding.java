/*
 * Binds the article web view screen: a FrameLayout root holding a no-content include, a
 * ProgressBar and a MirrorWebView. The three-argument inflate and bind follow the same shape as
 * the other bindings: the root is cast first, then each child is looked up in turn.
 */
package article.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.R;
import app.resources.ViewIds;

import com.jaltevio.article.fragment.MirrorWebView;

public final class ArticleWebviewDetailBinding implements ViewBinding {

    @NonNull private final FrameLayout root;

    @NonNull public final FrameLayout contentContainer;

    @NonNull public final NoContentBinding noContentBinding;

    @NonNull public final ProgressBar progressBar;

    @NonNull public final MirrorWebView webView;

    private ArticleWebviewDetailBinding(
            @NonNull FrameLayout root,
            @NonNull FrameLayout contentContainer,
            @NonNull NoContentBinding noContentBinding,
            @NonNull ProgressBar progressBar,
            @NonNull MirrorWebView webView) {
        this.root = root;
        this.contentContainer = contentContainer;
        this.noContentBinding = noContentBinding;
        this.progressBar = progressBar;
        this.webView = webView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static ArticleWebviewDetailBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches. parent only provides layout params, and the view is added
        // by hand when attachToParent is true, which needs a non-null parent.
        View root = inflater.inflate(R.layout.article_webview_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ArticleWebviewDetailBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // Casting first means a root that is not a FrameLayout fails with ClassCastException
            // before any child lookup; the cast root fills both root and contentContainer.
            FrameLayout frameLayout = (FrameLayout) rootView;

            // This looks up llArticleDetailNoContent, a different ID from the live event binding's
            // clArticleDetailNoContent, though both go to NoContentBinding.bind.
            id = ViewIds.llArticleDetailNoContent;
            View view = ViewBindings.findChildViewById(rootView, id);
            if (view == null) {
                break missingId;
            }
            NoContentBinding noContentBinding = NoContentBinding.bind(view);

            id = ViewIds.pbArticleDetailWebView;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = ViewIds.webViewArticleDetail;
            MirrorWebView webView = ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }

            return new ArticleWebviewDetailBinding(
                    frameLayout, frameLayout, noContentBinding, progressBar, webView);
        }
        // id holds the ID of the lookup that failed, so its resource name goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
