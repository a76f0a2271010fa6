package playback;

/**
 * Stand-in for the JW Player SDK's autoplay state (not served; its package as the controls name
 * it): whether the viewer dismissed the next-up card for the current item, whether JW's related
 * autoplay is running (the stand-in has none) and a one-off request to keep the centre controls
 * hidden.
 */
public class AutoplayPolicy {
    private boolean dismissed;
    private boolean active;
    private boolean hideRequested;

    public boolean isActive() {
        return active;
    }

    public boolean isHideRequested() {
        return hideRequested;
    }

    public void setHideRequested(boolean hideRequested) {
        this.hideRequested = hideRequested;
    }

    public void setDismissed(boolean dismissed) {
        this.dismissed = dismissed;
    }
}
