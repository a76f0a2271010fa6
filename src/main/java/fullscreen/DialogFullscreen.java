package fullscreen;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import com.jwplayer.pub.view.JWPlayerView;

/**
 * Handles fullscreen mode by attaching the JWPlayerView to a Dialog.
 */
public class DialogFullscreen extends FullscreenHandlerBase implements ParentKey {

    /** Dialog that hosts the JW Player while in fullscreen */
    private Dialog dialog;

    /** Original layout params of the JW Player */
    private ViewGroup.LayoutParams params;
    /** Reference to the parent ViewGroup that initially contained the JW Player */
    private ViewGroup parent;
    /** The original index of the JW Player within its parent */
    private int index;
    /** Placeholder is a View that matches the size of the JW Player */
    private View placeholder;

    /**
     * Constructor
     * @param playerView the JW Player that will be set to fullscreen
     * @param dialog dialog instance that will render the fullscreen window
     */
    public DialogFullscreen(JWPlayerView playerView, Dialog dialog) {
        // The dialog is reused for every enter and exit; it is shown and dismissed here but not
        // created.
        super(playerView);
        this.dialog = dialog;
    }

    /**
     * Set fullscreen according to the value of isFullscreen
     * @param isFullscreen true to set fullscreen, false to take off fullscreen
     */
    @Override
    public void setFullscreen(boolean isFullscreen) {
        // Calls must alternate. Entering twice in a row overwrites parent, params and index with
        // values read while the player sits in the dialog.
        if (isFullscreen) {
            // Save parent and layout info
            parent = (ViewGroup) playerView.getParent();
            // These params are shared with the placeholder and restored on exit, so the
            // placeholder occupies the same space the player did.
            params = playerView.getLayoutParams();
            // Remember the original position of the JW Player
            index = parent.indexOfChild(playerView);
            // Create a placeholder view
            placeholder = new View(playerView.getContext());
            placeholder.setLayoutParams(params);
            // Cache the container to hide it once the dialog is shown
            captureContainer();

            // Must follow captureContainer, which walks up from the player's parent; once removed,
            // the player has no ancestors to walk. A view can have only one parent, so it must
            // also be removed before setContentView.
            parent.removeView(playerView);
            // Replace the playerView with a placeholder, to maintain the parent's layout
            parent.addView(placeholder, index);

            // Use a dialog as the parent view
            dialog.setContentView(playerView, new ViewGroup.LayoutParams(-1, -1));
            // The container is hidden only after the dialog is shown.
            dialog.show();

            hideContainer();
        } else {
            // params doubles as the "in fullscreen" flag, so exiting without entering, or exiting
            // twice, does nothing.
            if (params == null) return;
            // If we expanded into a dialog, it's time to get back out.
            ((ViewGroup) playerView.getParent()).removeView(playerView);
            // Restore the layout params
            playerView.setLayoutParams(params);

            // Undoes hideContainer from entering, using the container captured at that time.
            showContainer();

            // Re-add the playerView to the layout
            parent.removeView(placeholder);
            // index is valid again because the placeholder held that slot and has just been
            // removed.
            parent.addView(playerView, index);

            dialog.dismiss();
            // Clears the flag checked by the guard above.
            params = null;
        }
    }
}
