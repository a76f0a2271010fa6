package app.image;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Pair;
import android.widget.ImageView;

import com.taboola.android.Taboola;
import com.taboola.android.global_components.network.handlers.TBLKustoHandler;
import com.taboola.android.utils.TBLLogger;
import com.taboola.lightnetwork.protocols.http.HttpError;
import com.taboola.lightnetwork.protocols.http.HttpManager;
import com.taboola.lightnetwork.protocols.http.HttpResponse;

import events.ThrowableEventData;

/**
 * Shared helpers for measuring, converting and reporting bitmaps.
 */
public class BitmapUtils
{
    private static final String TAG = "d";

    static String getLogTag()
    {
        return TAG;
    }

    /**
     * Retrieve total size in bytes used by a Bitmap.
     *
     * @param bitmap desired to measure.
     * @return total size of Bitmap, zero if Bitmap is null.
     */
    public static int getBitmapSizeBytes(Bitmap bitmap)
    {
        if (bitmap == null)
        {
            return 0;
        }
        // Allocation size, which can exceed the pixel byte count when a bitmap is reused for a
        // smaller image.
        return bitmap.getAllocationByteCount();
    }

    public static Bitmap drawableToBitmap2(Drawable drawable)
    {
        if (drawable == null)
        {
            TBLLogger.d(TAG, "drawableToBitmap() | Can't convert Drawable to Bitmap, drawable is null.");
            return null;
        }
        if (drawable instanceof BitmapDrawable)
        {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            if (bitmapDrawable.getBitmap() != null)
            {
                return bitmapDrawable.getBitmap();
            }
        }
        // Bitmap.createBitmap rejects non-positive sizes. Drawables with no intrinsic size, which
        // report -1, return null instead.
        if (drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0)
        {
            TBLLogger.d(TAG, "drawableToBitmap() | Can't convert Drawable to Bitmap, drawable dimensions are 0 or not set.");
            return null;
        }

        // Create Bitmap
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);

        // Create Canvas to draw
        Canvas canvas = new Canvas(bitmap);
        // A drawable draws into its bounds. Without this it would draw into empty bounds and leave
        // the bitmap blank. This also changes the caller's drawable bounds.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());

        // Draw to Canvas
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Measured sizes stay 0 until layout has run. A null or unmeasured view gives (0, 0), which
     * the down-sampler treats as "use display size".
     */
    public static Pair<Integer, Integer> getViewSize(ImageView imageView)
    {
        if (imageView == null)
        {
            return new Pair<>(0, 0);
        }
        return new Pair<>(imageView.getMeasuredWidth(), imageView.getMeasuredHeight());
    }

    static int maxUrlLength = 64;

    /**
     * Keeps log lines short: the first 64 characters. A 200-character URL logs 64, and a null or
     * empty one logs "".
     */
    public static String shortenUrl(String url)
    {
        if (TextUtils.isEmpty(url)) return "";

        return url.substring(0, Math.min(maxUrlLength, url.length()));
    }

    public static boolean isOnMainThread()
    {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    /**
     * Report to Kusto in a form of Throwable that a Bitmap that size was too large.
     *
     * @param url                 originally downloaded.
     * @param sizeOfBitmapInBytes total size in bytes of the Bitmap found.
     */
    static void reportTooLargeBitmap(String url, int sizeOfBitmapInBytes)
    {
        // Math.random() is in [0, 1), so this returns unless the value is at most 0.1. That
        // reports roughly one case in ten.
        if (Math.random() * 10 > 1) // Report only about 10% of the cases
        {
            return;
        }

        String message = "TBLNative got an image that is too large (" + sizeOfBitmapInBytes + "b) to load from url (" + url + ").";
        ThrowableEventData throwableEventData = new ThrowableEventData(new Throwable(message));

        // Report Event Data to Kusto to get the Bitmap Too Large rate
        TBLKustoHandler kustoHandler = Taboola.getTaboolaImpl().getNetworkManager().getKustoHandler();
        // With no handler the report is silently dropped. Reply and error are only logged.
        if (kustoHandler != null)
        {
            kustoHandler.sendEventToKusto(throwableEventData, new HttpManager.NetworkResponse()
            {
                @Override
                public void onResponse(HttpResponse response)
                {
                    TBLLogger.d(BitmapUtils.getLogTag(), "reportTooLargeBitmapToKusto() | response: " + response);
                }

                @Override
                public void onError(HttpError error)
                {
                    TBLLogger.d(BitmapUtils.getLogTag(), "reportTooLargeBitmapToKusto() | response: " + error);
                }
            });
        }
    }
}
