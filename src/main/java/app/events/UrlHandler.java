package app.events;

/**
 * Takes a URL the player's web page navigates to, in its place.
 */
public interface UrlHandler {
    void handleUrl(String url);
}
