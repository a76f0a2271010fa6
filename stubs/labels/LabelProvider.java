package labels;

/**
 * Stand-in for the JW Player SDK's labels (not served; its package as the controls manager names
 * it): the texts of the up-next overlay, as the player's localization gives them.
 */
public class LabelProvider {
    private final String defaultText;
    private final String countdownFormat;

    public LabelProvider(String defaultText, String countdownFormat) {
        this.defaultText = defaultText;
        this.countdownFormat = countdownFormat;
    }

    public String getDefaultText() {
        return defaultText;
    }

    public String getCountdownFormat() {
        return countdownFormat;
    }
}
