/*
 * Fetches image bytes by URL through the network handler, decodes them on a background executor
 * down-sampled to a view's measured size, and reports either a bitmap or an error message through
 * CallbackDispatcher. downloadImage2 checks the URL and moves the work to the executor.
 * downloadAndCache issues the request and, on an HTTP error, retries once before reporting
 * failure. Decoded bitmaps of 104857600 bytes or more are reported as too large instead of being
 * delivered.
 */
package app.image;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Pair;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.taboola.android.Taboola;
import com.taboola.android.global_components.network.handlers.TBLBlicassoHandler;
import com.taboola.android.utils.TBLLogger;
import com.taboola.lightnetwork.protocols.http.HttpError;
import com.taboola.lightnetwork.protocols.http.HttpManager;
import com.taboola.lightnetwork.protocols.http.HttpResponse;

import callback.CallbackDispatcher;
import callback.ImageLoadCallback;
import concurrency.BackgroundExecutor;

class NetworkImageDownloader
{
    private static final String TAG = "f";

    private BackgroundExecutor executor;
    private TBLBlicassoHandler networkHandler;
    private BitmapDownSampler bitmapDownSampler;

    NetworkImageDownloader()
    {
        executor = new BackgroundExecutor();
        // Taken from the SDK network manager once per downloader. Every getImage request and retry
        // goes through it.
        networkHandler = Taboola.getTaboolaImpl().getNetworkManager().getBlicassoHandler();

        bitmapDownSampler = new BitmapDownSampler();
    }

    /**
     * attempt starts at 0 from downloadImage2, and only a value below 1 allows a retry, so each
     * call makes at most two requests.
     */
    private void downloadAndCache(String url, int attempt, ImageView view, ImageLoadCallback callback)
    {
        TBLLogger.d(TAG, "downloadAndCacheImage() | Downloading image [Shortened url=" + BitmapUtils.shortenUrl(url) + ", attempt#" + attempt + "]");

        networkHandler.getImage(url, new HttpManager.NetworkResponse()
        {
            @Override
            public void onResponse(final HttpResponse response)
            {
                if (response == null || response.mMessageAsBytes == null)
                {
                    CallbackDispatcher.dispatch(callback, false, null, "Could not decode response as Bitmap. Server response is null.");
                    return;
                }

                // Decoding runs on the executor rather than in the response callback, which keeps
                // the two-pass decode off the thread that delivers the response.
                executor.execute(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        try
                        {
                            // The view may be null, as in prefetch, or not yet measured. Either
                            // case gives 0, and the down-sampler then targets the display size.
                            // The size is read here, at decode time, not when the download began.
                            Pair<Integer, Integer> viewSize = BitmapUtils.getViewSize(view);
                            final Bitmap bitmap = bitmapDownSampler.getDownSampledBitmap2(response, viewSize.first, viewSize.second);
                            // getDownSampledBitmap2 returns null both when decoding fails and when
                            // it catches an exception, so both cases end here.
                            if (null == bitmap)
                            {
                                CallbackDispatcher.dispatch(callback, false, null, "Could not decode response as Bitmap.");
                                return;
                            }
                            int sizeOfBitmapInMemory = BitmapUtils.getBitmapSizeBytes(bitmap);
                            // This uses the same 104857600-byte limit as the binder. A result over
                            // it goes to reportTooLargeBitmap, which sends only about one report
                            // in ten, and the caller gets a failure.
                            if (sizeOfBitmapInMemory < 100 * 1024 * 1024)
                            {
                                CallbackDispatcher.dispatch(callback, true, bitmap, null);
                            }
                            else
                            {
                                BitmapUtils.reportTooLargeBitmap(url, sizeOfBitmapInMemory);
                                CallbackDispatcher.dispatch(callback, false, null, "Server returned a too large Bitmap.");
                            }
                        }
                        catch (Exception e)
                        {
                            CallbackDispatcher.dispatch(callback, false, null, e.getMessage());
                        }
                        catch (OutOfMemoryError e)
                        {
                            CallbackDispatcher.dispatch(callback, false, null, e.getMessage());
                        }
                    }
                });
            }

            @Override
            public void onError(HttpError error)
            {
                // Worked trace: the first call has attempt 0, and 0 < 1, so it retries with
                // attempt 1. A second error fails 1 < 1 and is dispatched as a failure.
                if (attempt < 1)
                {
                    TBLLogger.d(TAG, "downloadAndCacheImage() | Error: " + error.toString() + " | Retrying..");
                    downloadAndCache(url, attempt + 1, view, callback);
                }
                else
                {
                    CallbackDispatcher.dispatch(callback, false, null, error.toString());
                }
            }
        });
    }

    public void downloadImage2(final String url, @Nullable final ImageView view, final ImageLoadCallback callback)
    {
        if (TextUtils.isEmpty(url))
        {
            TBLLogger.d(TAG, "downloadImage() | imageUrl is null or empty.");
            CallbackDispatcher.dispatch(callback, false, null, "downloadImage() | imageUrl is null or empty.");
            return;
        }

        // The request starts on the executor, so the caller's thread only checks the URL.
        executor.execute(new Runnable()
        {
            @Override
            public void run()
            {
                downloadAndCache(url, 0, view, callback);
            }
        });
    }
}
