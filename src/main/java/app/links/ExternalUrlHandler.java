package app.links;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.events.UrlHandler;

/**
 * Opens a URL the player's web page navigates to in the app that views it (the browser), outside
 * the player.
 */
public final class ExternalUrlHandler implements UrlHandler {
    private final Context context;

    public ExternalUrlHandler(Context context) {
        this.context = context;
    }

    @Override
    public void handleUrl(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
