package app.bridge;

/**
 * Stand-in for the JW Player SDK's ad click handler (not served; its package as the ad overlay
 * names it): JW opens the playing ad's click-through; the stand-in player plays no ads, so it
 * counts the clicks it is handed.
 */
public class AdClickHandler {
    private int clicks;

    public void handleClick() {
        clicks++;
    }

    public int getClicks() {
        return clicks;
    }
}
