/*
 * Wraps a TextureView it creates and turns its texture lifecycle into SurfaceCallback events. When
 * the texture becomes available a Surface is built over it and stored, then the callback is told;
 * when the texture is destroyed the callback is told first and the Surface is released after.
 */
package app.surface;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;

import app.view2.SurfaceCallback;

/**
 * Video surface on a TextureView: a Surface over the view's texture, reported ready when the
 * texture is available and released when it is destroyed.
 */
public final class TextureSurfaceProvider implements SurfaceProvider, TextureView.SurfaceTextureListener {
    private final TextureView textureView;
    private SurfaceCallback callback;
    /**
     * Null until onSurfaceTextureAvailable runs; each new texture gets a fresh Surface here.
     */
    private Surface surface;

    public TextureSurfaceProvider(Context context) {
        this.textureView = new TextureView(context);
        this.textureView.setSurfaceTextureListener(this);
    }

    @Override
    public Surface getSurface() {
        return this.surface;
    }

    @Override
    public View getView() {
        return this.textureView;
    }

    @Override
    public void setCallback(SurfaceCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        // The Surface is created before the callback fires, so a callback that calls getSurface
        // gets this new one.
        this.surface = new Surface(surfaceTexture);
        if (this.callback != null) {
            this.callback.onSurfaceReady();
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // The callback hears of the release while the Surface is still live, so it can stop
        // drawing before the release below.
        if (this.callback != null) {
            this.callback.onSurfaceReleased();
        }
        this.surface.release();
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }
}
