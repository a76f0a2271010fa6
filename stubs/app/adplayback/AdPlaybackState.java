package app.adplayback;

/**
 * Stand-in for the JW Player SDK's ad playback (not served; its package as the ad overlay names
 * it): the stand-in player plays no ads, so it keeps the state it is told, playing after resume()
 * and paused after pause(); neither before the first.
 */
public class AdPlaybackState {
    private Boolean playing;

    public boolean isPlaying() {
        return Boolean.TRUE.equals(playing);
    }

    public boolean isPaused() {
        return Boolean.FALSE.equals(playing);
    }

    public void pause() {
        playing = false;
    }

    public void resume() {
        playing = true;
    }
}
