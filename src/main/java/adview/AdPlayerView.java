package adview;

/**
 * The view an ad plays in; the player API hands it each fullscreen change before the core player
 * takes it.
 */
public interface AdPlayerView {
    void handleFullscreen(boolean notify);
}
