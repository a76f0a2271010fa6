/*
 * Extends the surface controller with suspend and resume. d() hands the renderer a placeholder
 * surface and tears down the real view. c() resumes the renderer with the saved session id and
 * rebuilds the view, and b(true) tears the view down without suspending.
 */
package app.view2;

import android.content.Context;
import android.os.Handler;
import android.view.Surface;

import app.player.provider.PlayerProvider;

import com.google.android.exoplayer2.video.PlaceholderSurface;
import com.jwplayer.pub.view.JWPlayerView;

import app.render.SurfaceListener;

import app.surface.SurfaceProvider;

public final class DummySurfaceController extends VideoSurfaceController {
    private Surface placeholderSurface;

    public DummySurfaceController(Context context, JWPlayerView playerView, Handler handler, PlayerProvider config) {
        super(context, playerView, handler, config);
    }

    private void releaseSurface() {
        // Reset so that the next setup with visible true starts hidden until e() runs.
        this.shownOnce = false;

        if (this.surfaceProvider != null) {
            SurfaceProvider provider = this.surfaceProvider;

            // The callback is cleared before the surface is released, so later provider callbacks
            // no longer reach the listener, which in d() already holds the placeholder.
            provider.setCallback(null);
            provider = this.surfaceProvider;

            Surface surface = provider.getSurface();

            surface.release();
            this.aspectLayout.removeView(this.surfaceProvider.getView());
            this.surfaceProvider = null;
        }

        // Removal is posted to the handler; a setupViewDeferred from c() that is posted later runs
        // after it on the same handler.
        this.handler.post(() -> DummySurfaceController.this.detachAspectLayout());
    }

    private void detachAspectLayout() {
        if (this.aspectLayout != null) {
            this.playerView.removeView(this.aspectLayout);
        }
    }

    @Override
    public final void b(boolean fullyDetach) {
        if (fullyDetach) {
            this.releaseSurface();
        }
    }

    @Override
    public final void c() {
        if (this.suspended) {
            SurfaceListener surfaceListener = this.listener;

            if (surfaceListener != null) {
                surfaceListener.resumeRenderer(0, this.savedSessionId);
            }

            if (this.surfaceProvider == null) {
                this.setupViewDeferred(this.config.playerConfig.useTextureView());
            }

            // -1 marks that no session id is saved.
            this.savedSessionId = -1;
            this.suspended = false;
        }
    }

    @Override
    public final void d() {
        SurfaceListener surfaceListener = this.listener;

        if (surfaceListener != null) {
            this.suspended = true;
            this.savedSessionId = surfaceListener.suspendRenderer(0);
            // The placeholder is handed to the listener before the real surface is released, and
            // the placeholder from any earlier suspend is released once replaced.
            Surface dummySurface = PlaceholderSurface.newInstanceV17(this.context, false);
            this.listener.setSurface(dummySurface);
            if (this.placeholderSurface != null) {
                this.placeholderSurface.release();
            }
            this.placeholderSurface = dummySurface;
            this.releaseSurface();
        }
    }
}
