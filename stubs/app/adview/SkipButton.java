package app.adview;

import android.content.Context;
import android.widget.TextView;

/**
 * Stand-in for the JW Player SDK's ad skip button (not served): before the skip offset it shows
 * the skip message with "xx" as the seconds left and cannot be pressed; from the offset on it
 * shows the skip text and can be. JW's texts are used while none is set.
 */
public class SkipButton extends TextView {
    private int skipOffset;
    private String skipMessage = "Skip ad in xx";
    private String skipText = "Skip";

    public SkipButton(Context context) {
        super(context);
        setEnabled(false);
    }

    public void setSkipOffset(int skipOffset) {
        this.skipOffset = skipOffset;
    }

    public void setSkipMessage(String skipMessage) {
        if (skipMessage != null) {
            this.skipMessage = skipMessage;
        }
    }

    public void setSkipText(String skipText) {
        if (skipText != null) {
            this.skipText = skipText;
        }
    }

    public void updateProgress(double position, double duration) {
        boolean skippable = position >= skipOffset;
        setEnabled(skippable);
        setText(skippable ? skipText
                : skipMessage.replace("xx", Integer.toString((int) Math.ceil(skipOffset - position))));
    }
}
