/*
 * Binds a FrameLayout-rooted page with a progress bar, a web view and a no-connection error view,
 * and gives typed references to each. bind looks them up by ID in that order, stops at the first
 * one missing and throws with its resource name; when all three are present, it casts the root and
 * builds the binding.
 */
package layoutbinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltevio.sharedui.view.GeneralErrorView;
import com.jaltevio.sharedui.view.LollipopFixedWebView;

import app.di.legal.ViewIds;

public final class TermsPolicyBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LollipopFixedWebView webView;

  @NonNull
  public final GeneralErrorView noConnectionView;

  private TermsPolicyBinding(@NonNull FrameLayout rootView, @NonNull ProgressBar progressBar,
      @NonNull LollipopFixedWebView webView, @NonNull GeneralErrorView noConnectionView) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.webView = webView;
    this.noConnectionView = noConnectionView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TermsPolicyBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves `id` set to the view just not found, which the lines after the block
    // convert to a name.
    missingId: {
      id = ViewIds.activity_terms_policy_progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = ViewIds.activity_terms_policy_WebView;
      LollipopFixedWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      id = ViewIds.no_connection_view;
      GeneralErrorView noConnectionView = ViewBindings.findChildViewById(rootView, id);
      if (noConnectionView == null) {
        break missingId;
      }

      // The FrameLayout cast comes last, so a wrong root type shows up as ClassCastException only
      // when all three children exist.
      return new TermsPolicyBinding((FrameLayout) rootView, progressBar, webView, noConnectionView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
