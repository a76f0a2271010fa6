/*
 * Puts decoded bitmaps or a placeholder into ImageViews and reports each bind result through
 * CallbackDispatcher. Binding is refused off the main thread and for bitmaps of 100 MiB or more.
 * The placeholder bitmap lives in a PlaceholderHolder that is created with the binder.
 */
package app.image;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.taboola.android.utils.TBLLogger;

import callback.CallbackDispatcher;
import callback.ImageLoadCallback;

class ImageViewBinder
{
    private static final String LOG_TAG = ImageLoader.class.getSimpleName() + "$" + ImageViewBinder.class.getSimpleName();

    private PlaceholderHolder placeholder;

    ImageViewBinder()
    {
        placeholder = new PlaceholderHolder();
    }

    void setBitmapInImageView2(Bitmap bitmap, ImageView imageView, @Nullable ImageLoadCallback callback)
    {
        // Off the main thread this only logs and returns, and callback is never called.
        if (!BitmapUtils.isOnMainThread())
        {
            TBLLogger.e(LOG_TAG, "Please use UI Thread to set Bitmap in ImageView.");
            return;
        }
        int sizeOfBitmapInMemory = BitmapUtils.getBitmapSizeBytes(bitmap);
        TBLLogger.d(LOG_TAG, "setBitmapInImageView() | Expected Bitmap size in memory = " + sizeOfBitmapInMemory);
        // The limit is 100 * 1024 * 1024 = 104857600 bytes. A null bitmap measures 0, so it passes
        // this check.
        if (sizeOfBitmapInMemory < 100 * 1024 * 1024)
        {
            try
            {
                imageView.setImageBitmap(bitmap);
                CallbackDispatcher.dispatch(callback, true, bitmap, null);
            }
            catch (Exception e)
            {
                CallbackDispatcher.dispatch(callback, false, null, e.getMessage());
            }
            catch (OutOfMemoryError e)
            {
                // OutOfMemoryError is an Error, not an Exception, so it needs its own catch for
                // the failure to reach the callback.
                CallbackDispatcher.dispatch(callback, false, null, e.getMessage());
            }
        }
        else
        {
            CallbackDispatcher.dispatch(callback, false, null, "setBitmapInImageView can't set too large bitmap (" + sizeOfBitmapInMemory + ").");
        }
    }

    public void setPlaceholder(Drawable drawable)
    {
        placeholder.setDrawable(drawable);
    }

    public void showPlaceholder(ImageView imageView)
    {
        placeholder.applyTo(imageView);
    }
}
