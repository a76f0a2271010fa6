package playback;

/**
 * Stand-in for the JW Player SDK's autoplay state (not served; its package as the controls name
 * it): whether the viewer dismissed the next-up card for the current item.
 */
public class AutoplayPolicy {
    private boolean dismissed;

    public void setDismissed(boolean dismissed) {
        this.dismissed = dismissed;
    }
}
