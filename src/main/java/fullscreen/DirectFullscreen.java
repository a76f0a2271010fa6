package fullscreen;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.jwplayer.pub.view.JWPlayerView;

/**
 * Handles fullscreen mode by attaching the JWPlayerView to a Dialog.
 * <p>
 *    The JWPlayerView must not be a direct child of a ListView.
 * </p>
 */
public class DirectFullscreen implements ParentKey {

    /** Dialog that hosts the JW Player while in fullscreen */
    private Dialog dialog;

    /** Reference to the JW Player */
    private JWPlayerView playerView;

    /** Original layout params of the JW Player */
    private ViewGroup.LayoutParams params;

    /** Reference to the parent ViewGroup that initially contained the JW Player */
    private ViewGroup parent;

    /** Indicates if the playerView is attached to the view hierarchy by a ListView */
    private boolean inListView;

    /** The original index of the JW Player within its parent */
    private int index;

    /** Placeholder is a View that matches the size of the JW Player */
    private View placeholder;

    /**
     * Constructor
     * @param playerView the JW Player that will be set to fullscreen
     * @param dialog dialog instance that will render the fullscreen window
     */
    public DirectFullscreen(JWPlayerView playerView, Dialog dialog) {
        // Unlike the other handlers, this one keeps the activity content visible behind the
        // dialog.
        this.playerView = playerView;
        this.dialog = dialog;
    }

    /**
     * Set fullscreen according to the value of isFullscreen
     * @param isFullscreen true to set fullscreen, false to take off fullscreen
     */
    @Override
    public void setFullscreen(boolean isFullscreen) {
        // Record the fullscreen state on the player view
        playerView.setTag(isFullscreen);
        // Entering again before exiting overwrites parent, params and index with values read
        // inside the dialog.
        if (isFullscreen) {
            // Save parent, layout info, and index position within parent
            parent = (ViewGroup) playerView.getParent();
            // Shared with the placeholder and restored on exit, so the surrounding layout keeps
            // its size.
            params = playerView.getLayoutParams();
            inListView = playerView.getParent() instanceof ListView;
            // Throws before the player is detached from its parent.
            if (inListView) throw new IllegalStateException("The JWPlayerView must not be a direct descendant of the ListView. Refer to our best practise app on how to manage players in a ListView.");
            // Read before removal, because removing the player shifts the indices of later
            // siblings.
            if (!inListView) index = parent.indexOfChild(playerView);
            // Detach the player ViewGroup
            if (!inListView) {
                // A plain View with the player's params keeps its slot in the parent's layout.
                placeholder = new View(playerView.getContext());
                placeholder.setLayoutParams(params);
                parent.removeView(playerView);
            } else {
                parent.removeViewInLayout(playerView);
            }
            // Replace the playerView with a placeholder, to maintain the parent's layout
            if (!inListView) parent.addView(placeholder, index);
            // Use a dialog as the parent view
            dialog.setContentView(playerView, new ViewGroup.LayoutParams(-1, -1));
            // Any view already set as the dialog's content is replaced by the player, filling the
            // window (-1 is MATCH_PARENT).
            dialog.show();
        } else {
            // parent is null before the first enter and after each exit, so exiting then does nothing.
            if (parent != null) {
                // If we expanded into a dialog, it's time to get back out.
                ((ViewGroup) playerView.getParent()).removeView(playerView);
                // Restore the layout params
                playerView.setLayoutParams(params);
                // Remove the placeholder from the layout
                if (placeholder != null) {
                    parent.removeView(placeholder);
                }
                // Put the player back at its original position
                parent.addView(playerView, index);
                parent = null;
                // Dismissed after the player has been removed from the dialog's content.
                dialog.dismiss();
            }
        }
    }
}
