/*
 * Delivers an image load's outcome to its callback on the main thread. A null callback is ignored,
 * a call made on the main thread runs the callback at once, and calls from other threads post it
 * to a Handler on the main looper.
 */
package callback;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

// Tells an image load's callback its outcome on the main thread.
public final class CallbackDispatcher {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private CallbackDispatcher() {
    }

    public static void dispatch(ImageLoadCallback callback, boolean success, Bitmap bitmap, String errorMsg) {
        if (callback == null) {
            return;
        }
        Runnable tell = () -> {
            if (success) {
                callback.onSuccess(bitmap);
            } else {
                callback.onFailure(errorMsg);
            }
        };
        // On the main thread the callback runs before dispatch returns; posted callbacks run
        // later, in posting order.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            tell.run();
        } else {
            MAIN.post(tell);
        }
    }
}
