/*
 * Logs under the JWPlayer tag that one thumbnail image could not be fetched. The URL is fixed at
 * construction, and no bitmap is stored, so getThumbnail returns null for cues using it.
 */
package app.thumbnails;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class ThumbnailErrorCallback
        implements Response.ErrorListener
{
    final ThumbnailManager thumbnailManager;
    final String url;

    ThumbnailErrorCallback(ThumbnailManager thumbnailManager, String url)
    {
        this.thumbnailManager = thumbnailManager;
        this.url = url;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError)
    {
        Log.e("JWPlayer", (new StringBuilder("Error requesting image for thumbnails from url: ")).append(url).toString());
    }
}
