package adview;

/**
 * The view an ad plays in. It follows the player into and out of fullscreen.
 */
public interface AdPlayerView {
    void handleFullscreen(boolean fullscreen);
}
