package com.jwplayer.pub.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the JW Player SDK (not served): the view that hosts a player. The app moves it
 * between parents (fullscreen handlers) and adds or removes its surface views, using only what a
 * FrameLayout does; no player is attached, so nothing is drawn in it.
 */
public class JWPlayerView extends FrameLayout {

    public JWPlayerView(Context context) {
        super(context);
    }

    public JWPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
