package com.jwplayer.pub.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.jwplayer.pub.api.JWPlayer;
import com.jwplayer.pub.api.PlayerState;

/**
 * Stand-in for the JW Player SDK (not served): the view that hosts a player. The app moves it
 * between parents (fullscreen handlers) and adds or removes its surface views, using only what a
 * FrameLayout does. Nothing is drawn for the video; like the SDK's view it shows the player's own
 * controls, a play/pause button ("Play"/"Pause") and a fullscreen button ("Fullscreen"/"Exit
 * fullscreen"), which drive its {@link JWPlayer}.
 */
public class JWPlayerView extends FrameLayout {

    private final JWPlayer player = new JWPlayer();

    public JWPlayerView(Context context) {
        super(context);
        addControls(context);
    }

    public JWPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addControls(context);
    }

    public JWPlayer getPlayer() {
        return player;
    }

    private void addControls(Context context) {
        final Button playPause = new Button(context);
        final Button fullscreen = new Button(context);
        playPause.setText("Play");
        fullscreen.setText("Fullscreen");
        playPause.setOnClickListener(v -> {
            if (player.getState() == PlayerState.PLAYING) {
                player.pause();
            } else {
                player.play();
            }
            playPause.setText(player.getState() == PlayerState.PLAYING ? "Pause" : "Play");
        });
        fullscreen.setOnClickListener(v -> {
            player.setFullscreen(!player.getFullscreen(), true);
            fullscreen.setText(player.getFullscreen() ? "Exit fullscreen" : "Fullscreen");
        });
        LinearLayout bar = new LinearLayout(context);
        bar.addView(playPause);
        bar.addView(fullscreen);
        addView(bar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }
}
