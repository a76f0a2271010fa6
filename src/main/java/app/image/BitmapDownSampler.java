package app.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.taboola.android.utils.TBLSdkDetailsHelper;
import com.taboola.android.utils.TBLLogger;
import com.taboola.lightnetwork.protocols.http.HttpResponse;

import core.ContextProvider;

/**
 * Chooses a power-of-two sample size so a downloaded image is decoded no larger than needed.
 * Display size is read once, at construction.
 */
class BitmapDownSampler
{
    private static final String LOG_TAG = ImageLoader.class.getSimpleName() + "$" + BitmapDownSampler.class.getSimpleName();

    private int displayHeight;
    private int displayWidth;

    BitmapDownSampler()
    {
        initDisplaySize();
    }

    private void initDisplaySize()
    {
        Context context = ContextProvider.getInstance().getContext();
        displayHeight = TBLSdkDetailsHelper.getDisplayHeight(context);
        displayWidth = TBLSdkDetailsHelper.getDisplayWidth(context);
    }

    /**
     * Returns 1 when the source already fits, or when either source dimension is at or below its
     * target. Otherwise returns the largest power of two that keeps both halved dimensions at or
     * above target. Example: 4000x3000 into 500x500 gives halves 2000x1500, steps 1, 2, 4 and
     * stops at 4 because 1500/4 = 375 < 500. The result is a 1000x750 decode. Targets must be
     * positive: a zero target never fails the loop test.
     */
    int calculateInSampleSize2(BitmapFactory.Options options, int targetWidth, int targetHeight)
    {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        TBLLogger.d(LOG_TAG, "calculateInSampleSize() | Dimensions: source(" + width + ", " + height + "), target(" + targetWidth + ", " + targetHeight + ")");
        int inSampleSize = 1;

        if (height > targetHeight || width > targetWidth)
        {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
            while ((halfHeight / inSampleSize) >= targetHeight && (halfWidth / inSampleSize) >= targetWidth)
            {
                inSampleSize *= 2;
            }
        }
        TBLLogger.d(LOG_TAG, "calculateInSampleSize() | inSampleSize = " + inSampleSize);

        return inSampleSize;
    }

    Bitmap getDownSampledBitmap2(HttpResponse networkResponse, int targetWidth, int targetHeight)
    {
        try
        {
            // First decode with inJustDecodeBounds=true to check dimensions
            BitmapFactory.Options options = new BitmapFactory.Options();
            decodeBounds(options, networkResponse);

            int inSampleSize;

            // A view not yet measured reports 0. Fall back to the display size so the sample-size
            // loop gets positive targets and still shrinks large images.
            if (targetWidth == 0 || targetHeight == 0)
            {
                // Just in case that for some reason the view size is 0
                // Try to scale down as much as possible to full Screen size
                TBLLogger.d(LOG_TAG, "getDownSampledBitmap() | Target dimensions require scaling down to full screen.");
                inSampleSize = calculateInSampleSize2(options, displayWidth, displayHeight); // using display width and height
            }
            else
            { // Scale down
                TBLLogger.d(LOG_TAG, "getDownSampledBitmap() | Target ImageView width = " + targetWidth + ", height = " + targetHeight);
                inSampleSize = calculateInSampleSize2(options, targetWidth, targetHeight);
            }
            // Calculate inSampleSize
            options.inSampleSize = inSampleSize;

            // Decode bitmap with inSampleSize set
            options.inJustDecodeBounds = false;
            return BitmapFactory.decodeByteArray(networkResponse.mMessageAsBytes, 0, networkResponse.mMessageAsBytes.length, options);
        }
        catch (Exception e)
        {
            // Any decoding exception ends here and the method returns null. Callers treat null as
            // a decode failure.
            TBLLogger.e(LOG_TAG, "Could not down sample Bitmap, returning original downloaded size. Exception: " + e.getMessage());
        }

        return null;
    }

    /**
     * Fills only outWidth and outHeight; no pixel memory is allocated. Mutates and returns the
     * same Options object, which the caller reuses for the full decode.
     */
    BitmapFactory.Options decodeBounds(BitmapFactory.Options options, HttpResponse networkResponse) throws IllegalArgumentException
    {
        // First decode with inJustDecodeBounds=true to check dimensions
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(networkResponse.mMessageAsBytes, 0, networkResponse.mMessageAsBytes.length, options);
        TBLLogger.d(LOG_TAG, "downloadAndCacheImage() | Got image dimensions (" + options.outWidth + ", " + options.outHeight + ")");

        return options;
    }
}
