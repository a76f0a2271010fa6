/*
 * Binds the feedback page's three included sections in order (app, commenting, editorial), handing
 * each found container to its own binding's bind. A missing section container ends the search with
 * a NullPointerException naming its id. A section whose own button is missing throws from its
 * nested bind instead, before later sections are looked up. When all three bind, the root is
 * stored as the page's ScrollView.
 */
package layoutbinding;

import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.di.legal.ViewIds;

/**
 * Binds the feedback page: the app, commenting and editorial sections, each included with its
 * own binding.
 */
public final class FeedbackBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final FeedbackSectionBinding appSection;

  @NonNull
  public final FeedbackCommentingSectionBinding commentingSection;

  @NonNull
  public final FeedbackSectionBinding editorialSection;

  private FeedbackBinding(@NonNull ScrollView rootView, @NonNull FeedbackSectionBinding appSection,
      @NonNull FeedbackCommentingSectionBinding commentingSection,
      @NonNull FeedbackSectionBinding editorialSection) {
    this.rootView = rootView;
    this.appSection = appSection;
    this.commentingSection = commentingSection;
    this.editorialSection = editorialSection;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedbackBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.feedback_app;
      View feedbackApp = ViewBindings.findChildViewById(rootView, id);
      if (feedbackApp == null) {
        break missingId;
      }
      // The app and editorial sections share FeedbackSectionBinding, so each needs only an
      // openButton.
      FeedbackSectionBinding appSection = FeedbackSectionBinding.bind(feedbackApp);

      id = ViewIds.feedback_commenting;
      View feedbackCommenting = ViewBindings.findChildViewById(rootView, id);
      if (feedbackCommenting == null) {
        break missingId;
      }
      FeedbackCommentingSectionBinding commentingSection =
          FeedbackCommentingSectionBinding.bind(feedbackCommenting);

      id = ViewIds.feedback_editorial;
      View feedbackEditorial = ViewBindings.findChildViewById(rootView, id);
      if (feedbackEditorial == null) {
        break missingId;
      }
      FeedbackSectionBinding editorialSection = FeedbackSectionBinding.bind(feedbackEditorial);

      // rootView must be a ScrollView, or this cast throws after every section has bound.
      return new FeedbackBinding((ScrollView) rootView, appSection, commentingSection,
          editorialSection);
    }
    // Reached only from a break, so id holds the container that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
