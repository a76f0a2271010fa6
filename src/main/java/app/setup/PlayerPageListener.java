package app.setup;

import app.player.webview.InterceptingWebViewClient;

/**
 * The player setup's side of the player web page: told when the page has loaded and the player
 * script has been queued.
 */
public interface PlayerPageListener extends InterceptingWebViewClient.PageFinishedListener {
}
