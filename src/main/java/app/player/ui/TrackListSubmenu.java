package app.player.ui;

import app.event.PlaylistItemEvent;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.events.PlayerEventListener;

import com.jwplayer.pub.api.configuration.PlayerConfig;

import app.events2.ControlsEventDispatcher;
import app.events2.PlaylistEventDispatcher;

import app.eventtypes.PlaylistEvent;

import java.util.List;

import menu.MenuContext;

import model.PlayerScreen;

/**
 * Base of the submenus whose list and selection the player reports (quality levels, caption and
 * audio tracks). One item leaves nothing to choose, so the menu is shown only for two or more; a
 * new playlist item hides it until the player reports that item's list. A choice goes to the
 * player by its index and the selection follows the player's next report; an item not in the
 * list (or null) goes nowhere.
 */
public abstract class TrackListSubmenu<T> extends ListSelectionViewModel<T> implements PlayerEventListener {
    private PlaylistEventDispatcher playlistDispatcher;

    private final MutableLiveData<Boolean> menuVisible = new MutableLiveData<>();

    TrackListSubmenu(ControlsEventDispatcher eventDispatcher, PlayerScreen screen, MenuContext menuContext,
                     PlaylistEventDispatcher playlistDispatcher) {
        super(eventDispatcher, screen, menuContext);
        this.playlistDispatcher = playlistDispatcher;
    }

    /** The player's list, and the index of the item it now plays. */
    protected final void showList(List<T> list, int index) {
        items.setValue(list);
        select(index);
        menuVisible.setValue(list.size() > 1);
    }

    protected final void select(int index) {
        List<T> list = items.getValue();
        selectedItem.setValue(list != null && index >= 0 && index < list.size() ? list.get(index) : null);
    }

    /** Sends the chosen item's index to the player. */
    protected abstract void sendToPlayer(int index);

    @Override
    public final void onPlaylistItem(PlaylistItemEvent event) {
        menuVisible.setValue(false);
    }

    @Override
    public final void onSelectionChanged(T item) {
        super.onSelectionChanged(item);
        List<T> list = items.getValue();
        int index = list != null ? list.indexOf(item) : -1;
        if (item != null && index >= 0) {
            sendToPlayer(index);
        }
    }

    @Override
    @NonNull
    public final LiveData<Boolean> getVisible() {
        return menuVisible;
    }

    @Override
    public void onAttach(PlayerConfig playerConfig) {
        super.onAttach(playerConfig);
        menuVisible.setValue(false);
        setVisible(false);
        playlistDispatcher.addListener(PlaylistEvent.PLAYLIST_ITEM, this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        playlistDispatcher.removeListener(PlaylistEvent.PLAYLIST_ITEM, this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        playlistDispatcher = null;
    }
}
