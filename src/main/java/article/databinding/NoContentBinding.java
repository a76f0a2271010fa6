package article.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltevio.ayrshirelive.R;

/**
 * Binding for the "content not available" include that web-view and live-event articles show when
 * their page cannot load. The root may be any view group holding the retry button.
 */
public final class NoContentBinding implements ViewBinding {

    @NonNull private final View root;

    @NonNull public final Button retryButton;

    private NoContentBinding(@NonNull View root, @NonNull Button retryButton) {
        this.root = root;
        this.retryButton = retryButton;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static NoContentBinding bind(@NonNull View rootView) {
        int id = R.id.no_content_retry_button;
        Button retryButton = ViewBindings.findChildViewById(rootView, id);
        if (retryButton == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new NoContentBinding(rootView, retryButton);
    }
}
