package app.player.provider;

import android.os.Handler;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import app.events.PlaylistItemCallback;

import app.json.JsonSerializer;

import com.jwplayer.pub.api.media.playlists.PlaylistItem;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * An object that provides an interface for JS Player to communicate events/data to Mobile SDK.
 * </p>
 */
public final class PlaylistItemCallbackController {
    public PlaylistItemCallback callback;
    private final String callbackName = "SDKPlaylistItemCallbackController";
    private PlaylistItemCallback.Completion pendingCallback = new PlaylistItemCallback.Completion() {
    };
    public final PlayerJsApi playerJsApi;
    final JsonSerializer playerHost;

    public PlaylistItemCallbackController(Handler webViewHandler, WebView webView,
                                          PlayerJsApi playerJsApi,
                                          JsonSerializer playerHost) {
        this.playerJsApi = playerJsApi;
        this.playerHost = playerHost;
        webViewHandler.post(() -> registerJavascriptInterface(webView));
    }

    private void registerJavascriptInterface(@NonNull WebView webView) {
        // Expose this object to the page's JavaScript
        webView.addJavascriptInterface(this, callbackName);
    }

    @JavascriptInterface
    public final void onPlaylistItemCallbackInvoked(String playlistItem, int index) {
        if (callback == null) {
            // No callback set: resolve the promise without a replacement
            playerJsApi.resolvePromise(null);
            return;
        }

        PlaylistItem parsedItem = null;
        try {
            parsedItem = playerHost.parseItem(new JSONObject(playlistItem));
        } catch (JSONException ignored) {
            // Proceed with null playlist item - same as passing in null
        }
        callback.onItemCallback(pendingCallback, parsedItem, index);
    }
}
