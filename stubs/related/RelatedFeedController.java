package related;

import app.playlist.PlaylistEntry;
import app.playlist.PlaylistHolder;

import com.jwplayer.pub.api.configuration.RelatedConfig;
import com.jwplayer.pub.api.media.playlists.PlaylistItem;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the JW Player SDK's related-feed controller (not served; its package as the controls
 * name it): the related settings, the feed's items and the analytics it reports with, and the
 * listeners told when the next-up item or list or the related feed is loaded. With no JW related
 * feed or analytics service to reach, it loads nothing, and the next-up and overlay reports (card
 * or screen shown, item played) go nowhere.
 */
public class RelatedFeedController {
    public final List<Listener> listeners = new ArrayList<>();
    public final List<FeedListener> feedListeners = new ArrayList<>();
    public final FeedAnalytics analytics = new FeedAnalytics();
    public RelatedConfig relatedConfig;
    public List<PlaylistItem> items = new ArrayList<>();
    public PlaylistItem targetItem;
    public String mode;
    public JSONObject feedData;
    public String analyticsId;
    public String feedShownId;

    public RelatedFeedController(RelatedConfig relatedConfig) {
        this.relatedConfig = relatedConfig;
    }

    public void setItems(List<PlaylistItem> items) {
        this.items = items;
    }

    public void reportState(boolean shown, String mode) {
        this.mode = mode;
    }

    public void reportOverlay(String ui, int index, List<PlaylistItem> itemsShown, PlaylistItem target,
                              boolean autoplay) {
        this.targetItem = target;
    }

    public void reportEndScreen(String uiType, String ui, int index, List<PlaylistItem> itemsShown,
                                boolean autoplay, int countdown) {
    }

    public void reportNextUpShown(String mode, String ui, int index, List<PlaylistItem> itemsShown,
                                  boolean autoplay, int countdown) {
    }

    public void reportNextUpPlayed(String ui, int index, List<PlaylistItem> itemsShown,
                                   PlaylistItem target, boolean autoplay) {
    }

    public interface FeedListener {
        void onItemTitleChanged(PlaylistEntry entry);

        void onRelatedItemsLoaded(PlaylistHolder holder);

        void onFeedUpdated(PlaylistHolder holder);
    }

    public interface Listener {
        void onNextUpItemLoaded(PlaylistEntry entry);

        void onNextUpListLoaded(PlaylistHolder holder);
    }
}
