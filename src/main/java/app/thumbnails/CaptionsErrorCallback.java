package app.thumbnails;

import android.util.Log;

import b1.p_2;
import b1.u_2;

/**
 * Only logs. Existing cues stay as they are and nothing is retried.
 */
final class CaptionsErrorCallback
        implements p_2.a_2
{
    final ThumbnailManager thumbnailManager;

    CaptionsErrorCallback(ThumbnailManager thumbnailManager)
    {
        this.thumbnailManager = thumbnailManager;
    }

    @Override
    public final void a(u_2 volleyError)
    {
        Log.e("JWPlayer", (new StringBuilder("Error loading webVttData for: ")).append(thumbnailManager.currentUrl).toString());
    }
}
