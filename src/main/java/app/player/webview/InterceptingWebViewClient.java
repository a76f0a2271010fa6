/*
 * Acts as the player WebView's client: it serves whitelisted local files for requests under a
 * fixed intercept prefix, injects the player start-up script when a page finishes, and hands every
 * navigation to a URL handler. Prefixed requests get either the file or an empty 403. All other
 * requests go to EmailContent.onRequest and then to default loading. After injecting the script,
 * onPageFinished notifies each PageFinishedListener, starting with the one given to the
 * constructor.
 */
package app.player.webview;

import app.util.EmailContent;

import android.content.Context;
import android.net.Uri;
import android.webkit.MimeTypeMap;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.events.UrlHandler;

import app.links.ExternalUrlHandler;

import app.setup.PlayerPageListener;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.concurrent.CopyOnWriteArraySet;

public final class InterceptingWebViewClient extends WebViewClient {

    private final Context context;
    public interface PageFinishedListener {
        void onWebViewReady(WebView wv);
    }

    public UrlHandler urlHandler;
    private final CopyOnWriteArraySet<PageFinishedListener> pageListeners;
    private String pluginScript = "";

    // Paths under the intercept prefix that may be served from local resources.
    public HashSet<String> whitelistedPaths = new HashSet<>();

    public InterceptingWebViewClient(Context context, PlayerPageListener listener, String pluginScript) {
        this.context = context;
        this.pageListeners = new CopyOnWriteArraySet<>();
        this.pageListeners.add(listener);
        this.pluginScript = pluginScript;
    }

    /**
     * Returns null only for URLs outside the prefix, so the caller falls back to normal handling.
     * The text after the 21-character prefix must match a whitelist entry exactly, query included;
     * e.g. the prefix followed by js/p.js yields path js/p.js.
     */
    private WebResourceResponse resolveInterceptedRequest(String url) {
        if (url.startsWith("https://intercept.jw/")) {
            String path = url.substring(21); // "https://intercept.jw/".length()

            if (whitelistedPaths.contains(path)) {
                try {
                    URI resolvedUri = new URI("file:///android_asset/").resolve(path);

                    if (resolvedUri.getScheme().equals("asset") && resolvedUri.getAuthority() != null && !resolvedUri.getAuthority().isEmpty())
                        // Fold the authority of asset://host/path into the path
                        resolvedUri = new URI("asset", "/" + resolvedUri.getSchemeSpecificPart(), resolvedUri.getFragment());

                    // Map file:///android_asset to asset:
                    if (resolvedUri.getScheme().equals("file") && resolvedUri.getPath().startsWith("/android_asset"))
                        // Strip the leading "/android_asset"
                        resolvedUri = new URI("asset", resolvedUri.getPath().substring(14), resolvedUri.getQuery(), resolvedUri.getFragment());

                    // Continuing the example, the URI is now asset:/js/p.js, whose path loses its
                    // leading slash to give js/p.js for AssetManager.open; content URIs go to the
                    // ContentResolver, and any other scheme is opened as a java.net.URL.
                    InputStream stream = null;
                    final String scheme = resolvedUri.getScheme();
                    if ("asset".equals(scheme)) {
                        String assetUri = resolvedUri.getPath();
                        if (assetUri.startsWith("/")) {
                            assetUri =
                                    assetUri.substring(1); // Removes leading slash derived from file:///android_asset
                        }
                        stream = context.getAssets().open(assetUri);
                    } else if ("content".equals(scheme)) {
                        stream =
                                context.getContentResolver().openInputStream(Uri.parse(resolvedUri.toString()));
                    } else {
                        stream = resolvedUri.toURL().openStream();
                    }
                    if (null != stream) {
                        // The type comes from the extension of the original request URL, not the
                        // resolved one, and an unknown or missing extension falls back to
                        // application/octet-stream.
                        String mimetype =
                                MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(url));
                        if(mimetype == null) {
                            mimetype = "application/octet-stream";
                        }
                        return new WebResourceResponse(mimetype, "UTF-8", stream);
                    }
                } catch (IOException | URISyntaxException ioe) {
                    ioe.printStackTrace();
                }
            }

            // Non-whitelisted paths, failed opens (only logged above) and null streams all get an
            // empty 403 body rather than null, so the WebView never fetches them itself.
            InputStream stream = new ByteArrayInputStream(new byte[0]);
            return new WebResourceResponse("text/plain", "UTF-8", 403, "Resource not whitelisted", new HashMap<>(), stream);
        }

        return null;
    }

    @Override
    public final void onPageFinished(WebView wv, String url) {
        // The script reports the license edition, token and expiration (-1 when there is none) and
        // the player version through InitializationHandler, then registers the related and
        // internal plugins on the container's player.
        String initialisePlayer =
                "var licenseInfo = {};" +
                        "licenseInfo.key = new jwplayer.utils.key(jwplayer.key);" +
                        "licenseInfo.edition = licenseInfo.key.edition();" +
                        "if (['free','premium','platinum'].indexOf(licenseInfo.edition) !== -1){" +
                        "   jwplayer.key = 'INVALID_KEY';" +
                        "}" +
                        "licenseInfo.token = licenseInfo.key.token();" +
                        "licenseInfo.expiration = licenseInfo.key.expiration();" +
                        "licenseInfo.expiration = licenseInfo.expiration == null ? -1 : licenseInfo.expiration.getTime();" +
                        "InitializationHandler.storeKeyInformation(licenseInfo.edition, licenseInfo.token, licenseInfo.expiration);" +
                        "InitializationHandler.storeWebplayerVersion(jwplayer.version);" +
                        "var playerInstance = " +
                        "jwplayer(\"container\");" +
                        "Object.assign(RelatedPluginSDK.prototype, playerInstance.Events);" +
                        "playerInstance.registerPlugin('related', '8.0', RelatedPluginSDK);" +
                        "playerInstance.registerPlugin('internal', '8.0', function(internalPlayerApi) {" +
                        "    playerInstance = internalPlayerApi;" +
                        "  %s " +
                        "});" +
                        "var sharingPlugin = null;" +
                        "var relatedPlugin = null;";

        // The plugin script is a format argument, so it lands verbatim inside the internal plugin
        // callback, % signs included. evaluateJavascript is asynchronous, so the listeners below
        // may run before the script has executed.
        wv.evaluateJavascript(String.format(initialisePlayer, this.pluginScript), null);
        for (PageFinishedListener listener : pageListeners) {
            if(listener != null) {
                listener.onWebViewReady(wv);
            }
        }
    }

    @Override
    public final WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest request) {
        String url = request.getUrl().toString();

        WebResourceResponse response = resolveInterceptedRequest(url);
        if (response != null)
            return response;

        EmailContent.onRequest(url);

        return super.shouldInterceptRequest(webView, request);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url){
        // The handler is created lazily on the first navigation unless one was assigned
        // beforehand; returning true means the WebView itself never loads the URL.
        if (urlHandler == null) {
            urlHandler = new ExternalUrlHandler(context);
        }
        urlHandler.handleUrl(url);
        return true;
    }

}
