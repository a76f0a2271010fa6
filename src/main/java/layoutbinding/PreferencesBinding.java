package layoutbinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binds an included section of the My account layout. The section is used only as a whole, so
 * the binding holds just its root.
 */
public final class PreferencesBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private PreferencesBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PreferencesBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new PreferencesBinding(rootView);
  }
}
