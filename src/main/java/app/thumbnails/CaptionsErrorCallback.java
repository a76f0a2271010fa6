/*
 * Handles a failed download of a thumbnails VTT track by logging an error under the JWPlayer tag.
 * It changes nothing else.
 */
package app.thumbnails;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class CaptionsErrorCallback
        implements Response.ErrorListener
{
    final ThumbnailManager thumbnailManager;

    CaptionsErrorCallback(ThumbnailManager thumbnailManager)
    {
        this.thumbnailManager = thumbnailManager;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError)
    {
        // currentUrl is read when the error arrives, not when the request was made.
        Log.e("JWPlayer", (new StringBuilder("Error loading webVttData for: ")).append(thumbnailManager.currentUrl).toString());
    }
}
