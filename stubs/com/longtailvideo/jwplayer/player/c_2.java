package com.longtailvideo.jwplayer.player;

import app.render.SurfaceListener;

/**
 * JW Player stand-in: the player's video renderer side. a_2 is the surface controller it drives:
 * create the surface view (a(visible)), signal that the renderer may take the surface (a()), show
 * or hide the black cover (a(visibility)), hand the current surface on (b()), take the renderer's
 * listener (b(listener)), apply the video size (d(...)) and show the surface (e()). A plain
 * controller keeps its surface, so releasing (b(fullyDetach)), resuming (c()) and suspending
 * (d()) do nothing unless a controller overrides them.
 */
public final class c_2 {

    private c_2() {
    }

    public interface a_2 {
        void a();

        void a(int visibility);

        void a(boolean visible);

        void b();

        void b(SurfaceListener listener);

        void d(int width, int height, int unappliedRotation, float pixelWidthHeightRatio);

        void e();

        default void b(boolean fullyDetach) {
        }

        default void c() {
        }

        default void d() {
        }
    }
}
