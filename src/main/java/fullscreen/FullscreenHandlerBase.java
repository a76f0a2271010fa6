package fullscreen;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.jwplayer.pub.view.JWPlayerView;

/**
 * Base class for handling fullscreen mode
 */
public class FullscreenHandlerBase {

    /** Reference to the JW Player */
    protected JWPlayerView playerView;

    /**
     * Set only by captureContainer, so hideContainer and showContainer must not run before it; it
     * stays null when the player has fewer than two ViewGroup ancestors.
     */
    private ViewGroup container;

    FullscreenHandlerBase(JWPlayerView playerView) {
        this.playerView = playerView;
    }

    // Stores the ViewGroup directly below the topmost ViewGroup ancestor of the player
    final void captureContainer() {
        // parent trails lastParent by one ViewGroup, so when the walk ends it holds the child of
        // the topmost ViewGroup. Non-ViewGroup parents are skipped.
        ViewGroup parent = null;
        ViewGroup lastParent = null;
        ViewParent ancestor = playerView.getParent();
        while (ancestor != null) {
            if (ancestor instanceof ViewGroup) {
                parent = lastParent;
                lastParent = (ViewGroup) ancestor;
            }
            ancestor = ancestor.getParent();
        }
        container = parent;
    }

    /**
     * Throws NullPointerException if no container was captured.
     */
    final void hideContainer() {
        container.setVisibility(View.INVISIBLE);
    }

    final void showContainer() {
        container.setVisibility(View.VISIBLE);
    }
}
