/*
 * Wraps a SurfaceView it creates itself and forwards the holder's lifecycle to one
 * SurfaceCallback. The holder is registered in the constructor, so creation and destruction are
 * caught from the start; getSurface and getView read the view directly.
 */
package app.surface;

import android.content.Context;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import app.view2.SurfaceCallback;

/**
 * Video surface in a SurfaceView: the holder's surface, reported ready when created and released
 * when destroyed.
 */
public final class SurfaceViewProvider implements SurfaceProvider, SurfaceHolder.Callback {
    private final SurfaceView surfaceView;
    private SurfaceCallback callback;

    public SurfaceViewProvider(Context context) {
        this.surfaceView = new SurfaceView(context);
        // Registering here, before the view can be attached, means no surfaceCreated call is
        // missed.
        this.surfaceView.getHolder().addCallback(this);
    }

    @Override
    public Surface getSurface() {
        // Returns the holder's Surface object even before surfaceCreated has run, when it is not
        // yet valid to draw on.
        return this.surfaceView.getHolder().getSurface();
    }

    @Override
    public View getView() {
        return this.surfaceView;
    }

    @Override
    public void setCallback(SurfaceCallback callback) {
        this.callback = callback;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // With no callback set the event is dropped; setting a callback later does not replay it.
        if (this.callback != null) {
            this.callback.onSurfaceReady();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (this.callback != null) {
            this.callback.onSurfaceReleased();
        }
    }
}
