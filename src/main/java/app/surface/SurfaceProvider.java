package app.surface;

import android.view.Surface;
import android.view.View;

import app.view2.SurfaceCallback;

/**
 * A view that owns a video surface, and tells its callback when the surface is ready or released.
 */
public interface SurfaceProvider {
    Surface getSurface();

    View getView();

    void setCallback(SurfaceCallback callback);
}
