package com.jwplayer.ui.views;

import android.content.Context;
import android.widget.FrameLayout;

/** Stand-in for the JW Player SDK (not served): the view holding the player's regular controls. */
public class ControlsContainerView extends FrameLayout {
    public ControlsContainerView(Context context) {
        super(context);
    }
}
