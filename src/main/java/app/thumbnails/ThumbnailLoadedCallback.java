/*
 * Stores a fetched image in the manager's bitmaps map under the URL it was requested with. That
 * URL is the key getThumbnail matches against a cue's url.
 */
package app.thumbnails;

import android.graphics.Bitmap;

import com.android.volley.Response;

final class ThumbnailLoadedCallback
        implements Response.Listener
{
    final ThumbnailManager thumbnailManager;
    final String url;

    ThumbnailLoadedCallback(ThumbnailManager thumbnailManager, String url)
    {
        this.thumbnailManager = thumbnailManager;
        this.url = url;
    }

    @Override
    public final void onResponse(Object result)
    {
        Bitmap bitmap = (Bitmap)result;

        thumbnailManager.bitmaps.put(url, bitmap);
    }
}
