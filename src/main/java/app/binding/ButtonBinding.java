/*
 * Wraps a view that must itself be a Button. bind rejects null with a NullPointerException
 * labelled rootView, casts the view, and stores the same Button as both the root and the button
 * field. A view that is not a Button throws ClassCastException.
 */
package app.binding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import java.util.Objects;

public final class ButtonBinding implements ViewBinding {
    @NonNull
    public final Button button;

    @NonNull
    private final Button rootButton;

    private ButtonBinding(@NonNull Button rootButton, @NonNull Button button) {
        this.rootButton = rootButton;
        this.button = button;
    }

    @Override
    @NonNull
    public Button getRoot() {
        return rootButton;
    }

    @NonNull
    public static ButtonBinding bind(@NonNull View view) {
        Objects.requireNonNull(view, "rootView");
        Button button = (Button) view;
        return new ButtonBinding(button, button);
    }
}
