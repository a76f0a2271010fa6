package com.reach.animatedbutton;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageButton;

/**
 * Stand-in for AnimatedButton (com.reach.animatedbutton), which is not served: the teaser card's
 * bookmark button, used as a view type only. It is the AppCompat image button (image, click and
 * selected state from it).
 */
public class AnimatedButton extends AppCompatImageButton {

    public AnimatedButton(Context context) {
        this(context, null);
    }

    public AnimatedButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
