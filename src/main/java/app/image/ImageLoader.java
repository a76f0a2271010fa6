/*
 * Loads images into ImageView targets through one shared loader. loadImage can show the
 * placeholder first, then either serves a bitmap from the in-memory cache or has the downloader
 * fetch and decode one, binds it to the view on success and caches it by URL. prefetch runs the
 * same download with no view, so it only fills the cache. The cache, downloader and binder are
 * created once with the single instance, and every call shares them.
 */
package app.image;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import cache.BitmapMemoryCache;
import callback.CallbackDispatcher;
import callback.ImageLoadCallback;

public class ImageLoader
{
    private static ImageLoader instance;
    private BitmapMemoryCache memoryCache;
    private NetworkImageDownloader downloader;
    private ImageViewBinder imageBinder;

    private ImageLoader()
    {
        imageBinder = new ImageViewBinder();
        memoryCache = new BitmapMemoryCache();
        downloader = new NetworkImageDownloader();
    }

    /**
     * Builds the loader, and with it its cache, downloader and binder, on the first call. Later
     * calls return that same object.
     */
    public static ImageLoader getInstance()
    {
        if (instance == null)
        {
            instance = new ImageLoader();
        }
        return instance;
    }

    /**
     * On success only the cache is filled and callback is not called. Only failures are passed on
     * to callback.
     */
    public void prefetch(String url, ImageLoadCallback callback)
    {
        downloader.downloadImage2(url, null, new ImageLoadCallback()
        {
            @Override
            public void onSuccess(Bitmap bitmap)
            {
                memoryCache.put(url, bitmap); // Store bitmap for this session
            }

            @Override
            public void onFailure(String errorMsg)
            {
                CallbackDispatcher.dispatch(callback, false, null, errorMsg);
            }
        });
    }

    public void setPlaceholder(Drawable drawable)
    {
        imageBinder.setPlaceholder(drawable);
    }

    public void loadImage(String imageUrl, ImageView target, boolean usePlaceholder, @Nullable ImageLoadCallback callback)
    {
        if (usePlaceholder)
        {
            imageBinder.showPlaceholder(target);
        }
        // A cache hit binds right away on the calling thread, and the binder refuses to bind off
        // the main thread.
        Bitmap cachedBitmap = memoryCache.get(imageUrl);
        if (cachedBitmap != null)
        { // Check session memory cache
            imageBinder.setBitmapInImageView2(cachedBitmap, target, callback);
        }
        else
        {
            // Not currently in memory, we download the image, resize most efficiently and assign to ImageView
            downloader.downloadImage2(imageUrl, target, new ImageLoadCallback()
            {
                @Override
                public void onSuccess(Bitmap bitmap)
                {
                    // The bitmap is cached after the bind attempt, even when the binder rejected
                    // it for size or thread, so a later load of the same URL is a cache hit.
                    imageBinder.setBitmapInImageView2(bitmap, target, callback);
                    memoryCache.put(imageUrl, bitmap); // Store bitmap for this session
                }

                @Override
                public void onFailure(String errorMsg)
                {
                    CallbackDispatcher.dispatch(callback, false, null, errorMsg);
                }
            });
        }
    }
}
