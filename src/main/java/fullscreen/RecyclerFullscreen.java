package fullscreen;

import android.app.Dialog;
import android.os.Handler;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.recyclerview.widget.RecyclerView;

import com.jwplayer.pub.view.JWPlayerView;

/**
 * Handles fullscreen mode by attaching the JWPlayerView to a Dialog.
 * <p>
 *     The JWPlayerView is expected to be inside a RecyclerView, whose layout
 *     state is saved on entering and restored on leaving fullscreen.
 * </p>
 */
public class RecyclerFullscreen extends FullscreenHandlerBase implements ParentKey {

    /** Dialog that hosts the JW Player while in fullscreen */
    private Dialog dialog;

    /** Original layout params of the JW Player */
    private ViewGroup.LayoutParams params;
    /** Reference to the parent ViewGroup that initially contained the JW Player */
    private ViewGroup parent;
    /** Indicates if the playerView is attached to the view hierarchy by a RecyclerView */
    private boolean inRecycler;
    /** The original index of the JW Player within its parent */
    private int index;
    /** Placeholder is a View that matches the size of the JW Player */
    private View placeholder;

    /**
     * Layout manager state saved on enter and restored shortly after exit, so the list returns to
     * the same scroll position.
     */
    private Parcelable savedState;
    /**
     * Nearest RecyclerView ancestor; the search never clears it, so when none is found it keeps
     * its previous value.
     */
    private RecyclerView recycler;
    private Handler handler;

    /**
     * Constructor
     * @param playerView the JW Player that will be set to fullscreen
     * @param handler the handler used to restore the RecyclerView state
     * @param dialog dialog instance that will render the fullscreen window
     */
    public RecyclerFullscreen(JWPlayerView playerView, Handler handler, Dialog dialog) {
        // The handler runs the delayed restore of the RecyclerView state on its own thread.
        super(playerView);
        this.handler = handler;
        this.dialog = dialog;
    }

    /**
     * Set fullscreen according to the value of isFullscreen
     * @param isFullscreen true to set fullscreen, false to take off fullscreen
     */
    @Override
    public void setFullscreen(boolean isFullscreen) {
        // Entering again before exiting overwrites the saved parent, index, params and
        // RecyclerView state.
        if (isFullscreen) {
            // Save parent and layout info
            parent = (ViewGroup) playerView.getParent();
            params = playerView.getLayoutParams();
            // A direct child gets no placeholder and no index; on exit it is appended to the end
            // of the RecyclerView instead.
            inRecycler = playerView.getParent() instanceof RecyclerView;

            // If this player view is not a direct child of the RecyclerView, get its index in the parent
            if (!inRecycler) {
                // Read before removal, because removing the player shifts the indices of later
                // siblings.
                index = parent.indexOfChild(playerView);
            }

            // Locate the enclosing RecyclerView
            ViewParent ancestor = playerView.getParent();
            // A RecyclerView ancestor is required: getLayoutManager is called on the result right
            // after this loop.
            while (ancestor != null) {
                if (ancestor instanceof RecyclerView) {
                    recycler = (RecyclerView) ancestor;
                    break;
                }
                ancestor = ancestor.getParent();
            }

            // Save the layout state of the RecyclerView, to restore it when leaving fullscreen
            savedState = recycler.getLayoutManager().onSaveInstanceState();

            // If we are not a direct child of the RecyclerView, create a placeholder view to preserve layout
            if (!inRecycler) {
                // Only a non-RecyclerView parent gets a placeholder with the player's params to
                // hold its slot.
                placeholder = new View(playerView.getContext());
                placeholder.setLayoutParams(params);
            }
            // Cache the container to hide it once the dialog is shown
            captureContainer();

            // Must follow captureContainer, which walks the player's ancestors; once removed, the
            // player has none.
            parent.removeView(playerView);
            // Replace the playerView with a placeholder, to maintain the parent's layout
            if (!inRecycler) parent.addView(placeholder, index);

            // Use a dialog as the parent view
            dialog.setContentView(playerView, new ViewGroup.LayoutParams(-1, -1));
            // -1 in the params above is MATCH_PARENT, so the player fills the dialog.
            dialog.show();

            hideContainer();
        } else {
            // parent is null only before the first enter, so exiting first does nothing.
            if (parent != null) {
                // If we expanded into a dialog, it's time to get back out.
                ((ViewGroup) playerView.getParent()).removeView(playerView);
                // Restore the layout params
                playerView.setLayoutParams(params);

                // Re-add the playerView to its parent
                if (placeholder != null) {
                    // Removing the placeholder first makes index point to the player's old slot
                    // again.
                    parent.removeView(placeholder);
                }
                // A direct child had no index recorded, so it goes back as the last child.
                if (inRecycler) {
                    parent.addView(playerView);
                } else {
                    parent.addView(playerView, index);
                }
                // Restore the RecyclerView's layout state after a short delay
                handler.postDelayed(new Runnable() {
                    // getLayoutManager may return null; the call below assumes it is set.
                    @SuppressWarnings("ConstantConditions")
                    @Override
                    public void run() {
                        // recycler and savedState are read when this runs, not when it is posted,
                        // so entering again within 50 ms changes what is restored.
                        recycler.getLayoutManager().onRestoreInstanceState(savedState);
                    }
                }, 50);

                // The container is visible again before the dialog goes away.
                showContainer();
                dialog.dismiss();
            }
        }
    }
}
