/*
 * A WebView that turns page loads, posts and script evaluation into no-ops once destroy() has been
 * called, and that disables over-scrolling.
 */
package app.player.webview;

import android.content.Context;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import java.util.Map;

public final class GuardedWebView extends WebView {

    /**
     * Set only after super.destroy() returns and never reset, so the instance stays inert for
     * good.
     */
    private boolean destroyed;

    public GuardedWebView(Context context) {
        super(context);
    }

    @Override
    public final void destroy() {
        super.destroy();
        this.destroyed = true;
    }

    @Override
    public final void evaluateJavascript(String script, ValueCallback<String> resultCallback) {
        // Calls that arrive after destroy are dropped silently, so their result callback is never
        // invoked.
        if (!destroyed) super.evaluateJavascript(script, resultCallback);
    }

    @Override
    public final void loadData(String data, String mimeType, String encoding) {
        if (!destroyed) super.loadData(data, mimeType, encoding);
    }

    @Override
    public final void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        if (!destroyed) super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    @Override
    public final void loadUrl(String url) {
        if (!destroyed) super.loadUrl(url);
    }

    @Override
    public final void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        if (!destroyed) super.loadUrl(url, additionalHttpHeaders);
    }

    @Override
    public final boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        // Skipping super means no over-scroll handling runs through this path, and false tells the
        // caller that no clamping took place.
        return false;
    }

    @Override
    public final void postUrl(String url, byte[] postData) {
        if (!destroyed) super.postUrl(url, postData);
    }
}
