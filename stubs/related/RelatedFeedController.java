package related;

import app.playlist.PlaylistEntry;
import app.playlist.PlaylistHolder;

import com.jwplayer.pub.api.media.playlists.PlaylistItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the JW Player SDK's related-feed controller (not served; its package as the controls
 * name it): keeps the listeners told when the next-up item or list is loaded. With no JW related
 * feed or analytics service to reach, it loads nothing, and the next-up reports (card shown, item
 * played) go nowhere.
 */
public class RelatedFeedController {
    public final List<Listener> listeners = new ArrayList<>();

    public void reportNextUpShown(String mode, String ui, int index, List<PlaylistItem> itemsShown,
                                  boolean autoplay, int countdown) {
    }

    public void reportNextUpPlayed(String ui, int index, List<PlaylistItem> itemsShown,
                                   PlaylistItem target, boolean autoplay) {
    }

    public interface Listener {
        void onNextUpItemLoaded(PlaylistEntry entry);

        void onNextUpListLoaded(PlaylistHolder holder);
    }
}
