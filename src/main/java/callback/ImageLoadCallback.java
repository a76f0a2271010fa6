/*
 * Receives an image load's outcome: a bitmap, or an error message.
 */
package callback;

import android.graphics.Bitmap;

public interface ImageLoadCallback {
    void onSuccess(Bitmap bitmap);

    void onFailure(String errorMsg);
}
