/*
 * Callbacks the ad overlay view calls to control ad playback and fullscreen.
 */
package ads.overlay;

public interface AdControlListener {
    void toggleFullscreen();

    void resumeAd();

    void pauseAd();

    void skipAd();

    void openAdClickthrough();

    boolean isAdPlaying();

    void togglePlayback();
}
