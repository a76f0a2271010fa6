package playback;

/**
 * Stand-in for the JW Player SDK's autoplay state (not served; its package as the controls name
 * it): whether the viewer dismissed the next-up card for the current item, whether advancing to
 * the next playlist item is allowed, and whether JW's own autoplay advances instead of the related
 * overlay (the stand-in player has none).
 */
public class AutoplayPolicy {
    private boolean dismissed;
    private boolean nextAllowed;
    private boolean enabled;

    public boolean isEnabled() {
        return enabled;
    }

    public void setNextAllowed(boolean nextAllowed) {
        this.nextAllowed = nextAllowed;
    }

    public void setDismissed(boolean dismissed) {
        this.dismissed = dismissed;
    }
}
