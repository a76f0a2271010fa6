package app.thumbnails;

import android.graphics.Bitmap;

import b1.p_2;

/**
 * Stores the image under the exact cue URL, which is the key getThumbnail looks up.
 */
final class ThumbnailLoadedCallback
        implements p_2.b
{
    final ThumbnailManager thumbnailManager;
    final String url;

    ThumbnailLoadedCallback(ThumbnailManager thumbnailManager, String url)
    {
        this.thumbnailManager = thumbnailManager;
        this.url = url;
    }

    @Override
    public final void a(Object result)
    {
        Bitmap bitmap = (Bitmap)result;

        thumbnailManager.bitmaps.put(url, bitmap);
    }
}
