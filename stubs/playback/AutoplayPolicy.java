package playback;

/**
 * Stand-in for the JW Player SDK's autoplay state (not served; its package as the controls name
 * it): whether the viewer dismissed the next-up card for the current item, whether advancing to
 * the next playlist item is allowed, whether JW's own autoplay advances instead of the related
 * overlay and whether JW's related autoplay is running (the stand-in player has neither), and a
 * one-off request to keep the centre controls hidden.
 */
public class AutoplayPolicy {
    private boolean dismissed;
    private boolean nextAllowed;
    private boolean enabled;
    private boolean active;
    private boolean hideRequested;

    public boolean isEnabled() {
        return enabled;
    }

    public void setNextAllowed(boolean nextAllowed) {
        this.nextAllowed = nextAllowed;
    }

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
