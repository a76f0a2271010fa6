package app.webview.ref;

import android.webkit.WebView;

import java.lang.ref.WeakReference;

/** Weak reference to a WebView. */
public class WeakWebViewRef extends WeakReference<WebView> {

    /**
     * Storing a weak reference to a WebView
     * @param referent The WebView - will not prevent GC if this is the only outstanding reference
     */
    public WeakWebViewRef(WebView referent) {
        // The referent can be collected at any time, so get() may return null and each caller has
        // to check it.
        super(referent);
    }

}
