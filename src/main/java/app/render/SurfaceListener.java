package app.render;

import android.view.Surface;

/**
 * The video renderer's side of a surface controller: takes the surface to draw on (null when it
 * is gone), and suspends or resumes rendering, the suspend answering the session id a resume
 * hands back.
 */
public interface SurfaceListener {
    void setSurface(Surface surface);

    int suspendRenderer(int rendererIndex);

    void resumeRenderer(int rendererIndex, int sessionId);
}
