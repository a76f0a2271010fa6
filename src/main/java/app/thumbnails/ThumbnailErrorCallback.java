package app.thumbnails;

import android.util.Log;

import b1.p_2;
import b1.u_2;

/**
 * Only logs. Cues using this URL stay without an image, so getThumbnail returns null for them.
 */
final class ThumbnailErrorCallback
        implements p_2.a_2
{
    final ThumbnailManager thumbnailManager;
    final String url;

    ThumbnailErrorCallback(ThumbnailManager thumbnailManager, String url)
    {
        this.thumbnailManager = thumbnailManager;
        this.url = url;
    }

    @Override
    public final void a(u_2 volleyError)
    {
        Log.e("JWPlayer", (new StringBuilder("Error requesting image for thumbnails from url: ")).append(url).toString());
    }
}
