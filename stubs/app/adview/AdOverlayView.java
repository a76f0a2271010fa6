package app.adview;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import ads.overlay.AdControlListener;

/**
 * Stand-in for the JW Player SDK's ad overlay view (not served; its package as the ad overlay
 * names it). It holds the views and texts it is told to show: the countdown title (podMessage
 * then countdownFormat around the seconds left, countdownFormat taking the ad message with "xx"
 * as the seconds), the "learn more" description, the skip button, the progress bar, the
 * play/pause and fullscreen buttons and the playing indicator. Its buttons report to the
 * playback listener.
 */
public class AdOverlayView extends FrameLayout {
    public final TextView titleView;
    public final TextView descriptionView;
    public final SkipButton skipButton;
    public final ProgressBar progressBar;
    public final ImageView playPauseButton;
    public final ImageView fullscreenButton;
    public final ImageView playingIndicator;
    public String podMessage = "";
    public String countdownFormat = "This ad will end in %d seconds";
    public int skipOffset;
    public AdControlListener playbackListener;
    private boolean playing;
    private boolean fullscreen;
    private boolean loading;

    public AdOverlayView(Context context) {
        super(context);
        titleView = new TextView(context);
        descriptionView = new TextView(context);
        skipButton = new SkipButton(context);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        playPauseButton = new ImageView(context);
        fullscreenButton = new ImageView(context);
        playingIndicator = new ImageView(context);
        addView(titleView);
        addView(descriptionView);
        addView(skipButton);
        addView(progressBar);
        addView(playPauseButton);
        addView(fullscreenButton);
        addView(playingIndicator);
    }

    public void setOnPlaybackListener(AdControlListener listener) {
        this.playbackListener = listener;
        playPauseButton.setOnClickListener(v -> listener.togglePlayback());
        fullscreenButton.setOnClickListener(v -> listener.toggleFullscreen());
        skipButton.setOnClickListener(v -> listener.skipAd());
        descriptionView.setOnClickListener(v -> listener.openAdClickthrough());
    }

    public void setPlayButtonStatus(boolean playing) {
        this.playing = playing;
        this.loading = false;
    }

    public void setIsFullscreen(boolean fullscreen) {
        this.fullscreen = fullscreen;
    }

    public void setAdMessage(String adMessage) {
        if (adMessage != null) {
            countdownFormat = adMessage.replace("xx", "%d");
        }
    }

    public void setSkipButtonVisibility(boolean visible) {
        skipButton.setVisibility(visible ? VISIBLE : GONE);
    }

    public void showLoading() {
        loading = true;
    }

    public void reset() {
        podMessage = "";
        skipOffset = 0;
        loading = false;
        playing = false;
        titleView.setText("");
        progressBar.setProgress(0);
    }
}
