/*
 * Turns the player page's JavaScript console errors into setup errors or warnings for an
 * ErrorListener, keyed on which script file raised them. The constructor registers the instance
 * with the setup dispatcher for READY events. Once onSeek has run, a flag stops any further
 * console errors from being reported. Every console message is still passed on to the default
 * WebChromeClient handling.
 */
package app.player.webview;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

import app.event.SeekEvent;
import app.events.PlayerIdleListener;

import app.events2.SetupEventDispatcher;

import app.eventtypes.SetupEventType;

import app.errors.ErrorListener;

public final class ConsoleErrorReporter extends WebChromeClient implements PlayerIdleListener {

    /**
     * Starts false and is only ever set to true, never cleared, so reporting cannot resume for
     * this instance.
     */
    private boolean pageLoadFailed = false;
    public final ErrorListener errorListener;

    public ConsoleErrorReporter(SetupEventDispatcher dispatcher, ErrorListener handler) {
        this.errorListener = handler;
        dispatcher.addListener(SetupEventType.READY, this);
    }

    @Override
    public final Bitmap getDefaultVideoPoster() {
        // Transparent placeholder instead of the default video poster.
        Bitmap bmp = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        // A new 100x100 ARGB bitmap is created on each call, so each caller gets its own.
        Canvas canvas = new Canvas(bmp);
        canvas.drawColor(Color.TRANSPARENT);
        return bmp;
    }

    @Override
    public final void onSeek(SeekEvent e) {
        pageLoadFailed = true;
    }

    @Override
    public final boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        if (!pageLoadFailed) {
            // Only ERROR-level messages are examined; warnings, logs and the rest fall straight
            // through to the super call.
            switch (consoleMessage.messageLevel()) {
                case ERROR:
                    // Matching is by substring of sourceId, and the first match wins. Four sources
                    // (html5_provider_mobile.js, native-playlistItem-callback.js,
                    // native_provider_pool.js, polyfills.parseFromString.js) report a setup error
                    // with a 1040xx code, the other six give a warning with a 3040xx code, and an
                    // error from any unlisted source is ignored.
                    if (consoleMessage.sourceId().contains("html5_provider_mobile.js")) {
                        errorListener.onSetupError("Sorry, the video player failed to load", null, 104001);
                    } else if (consoleMessage.sourceId().contains("casting-provider-sdk.js")) {
                        errorListener.onSetupWarning("Failed to load a component of the player", 304002);
                    } else if (consoleMessage.sourceId().contains("casting-plugin-sdk.js")) {
                        errorListener.onSetupWarning("Failed to load a component of the player", 304003);
                    } else if (consoleMessage.sourceId().contains("dai-plugin-sdk.js")) {
                        errorListener.onSetupWarning("Failed to load a component of the player", 304004);
                    } else if (consoleMessage.sourceId().contains("ima-plugin-sdk.js")) {
                        errorListener.onSetupWarning("Failed to load a component of the player", 304005);
                    } else if (consoleMessage.sourceId().contains("related.js")) {
                        errorListener.onSetupWarning("Failed to load a component of the player", 304006);
                    } else if (consoleMessage.sourceId().contains("mobile_workarounds.js")) {
                        errorListener.onSetupWarning("Failed to load a component of the player", 304007);
                    } else if (consoleMessage.sourceId().contains("native-playlistItem-callback.js")) {
                        errorListener.onSetupError("Sorry, the video player failed to load", null, 104009);
                    } else if (consoleMessage.sourceId().contains("native_provider_pool.js")) {
                        errorListener.onSetupError("Sorry, the video player failed to load", null, 104010);
                    } else if (consoleMessage.sourceId().contains("polyfills.parseFromString.js")) {
                        errorListener.onSetupError("Sorry, the video player failed to load", null, 104011);
                    }
                    break;
            }
        }

        return super.onConsoleMessage(consoleMessage);
    }
}
