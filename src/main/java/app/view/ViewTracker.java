/*
 * Implements ViewSource and holds a private list of views that starts as an empty ArrayList.
 */
package app.view;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import app.playerapi.ViewSource;

public final class ViewTracker implements ViewSource {
    private List<View> views = new ArrayList<>();
}
