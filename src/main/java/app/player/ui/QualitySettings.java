package app.player.ui;

import app.event.LevelsChangedEvent;
import app.event.PlaylistItemEvent;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.events.LevelsChangedListener;
import app.events.PlayerEventListener;

import com.jwplayer.pub.api.configuration.PlayerConfig;
import com.jwplayer.pub.api.media.adaptive.QualityLevel;

import app.events2.ControlsEventDispatcher;
import app.events2.PlaylistEventDispatcher;
import app.events2.QualityEventDispatcher;

import app.eventtypes.PlaylistEvent;
import app.eventtypes.QualityEvent;

import java.util.List;

import menu.MenuContext;

import model.PlayerScreen;

import preferences.QualityPreferences;

/**
 * A submenu for the stream's quality levels, as the player reports them.
 */
public final class QualitySettings extends ListSelectionViewModel<QualityLevel> implements LevelsChangedListener,
        PlayerEventListener {
    private QualityEventDispatcher qualityDispatcher;
    private PlaylistEventDispatcher playlistDispatcher;
    private QualityPreferences qualityPreferences;

    private MutableLiveData<Boolean> menuVisible = new MutableLiveData<>();

    public QualitySettings(@NonNull QualityEventDispatcher qualityDispatcher,
                           @NonNull PlaylistEventDispatcher playlistDispatcher,
                           @NonNull ControlsEventDispatcher eventDispatcher,
                           @NonNull MenuContext additionalContext,
                           @NonNull QualityPreferences qualityPreferences) {
        super(eventDispatcher, PlayerScreen.SETTINGS_QUALITY_SUBMENU, additionalContext);
        this.qualityDispatcher = qualityDispatcher;
        this.playlistDispatcher = playlistDispatcher;
        this.qualityPreferences = qualityPreferences;
    }

    /**
     * The player's report is both the list and the level it now plays. One level leaves nothing
     * to choose, so the menu is shown only for two or more.
     */
    @Override
    public final void onLevelsChanged(LevelsChangedEvent event) {
        List<QualityLevel> levels = event.getLevels();
        items.setValue(levels);
        int index = event.getIndex();
        selectedItem.setValue(index >= 0 && index < levels.size() ? levels.get(index) : null);
        menuVisible.setValue(levels.size() > 1);
    }

    @Override
    public final void onPlaylistItem(PlaylistItemEvent event) {
        // A new item has its own levels; hidden until the player reports them.
        menuVisible.setValue(false);
    }

    /**
     * The chosen level goes to the player by its index; the selection follows the player's next
     * report. A level not in the list (or null) goes nowhere.
     */
    @Override
    public final void onSelectionChanged(QualityLevel level) {
        super.onSelectionChanged(level);
        List<QualityLevel> levels = items.getValue();
        int index = levels != null ? levels.indexOf(level) : -1;
        if (level != null && index >= 0) {
            qualityPreferences.setCurrentQuality(index);
        }
    }

    @Override
    @NonNull
    public final LiveData<Boolean> getVisible() {
        return menuVisible;
    }

    @Override
    public final void onAttach(PlayerConfig playerConfig) {
        super.onAttach(playerConfig);
        menuVisible.setValue(false);
        setVisible(false);
        qualityDispatcher.addListener(QualityEvent.LEVELS_CHANGED, this);
        playlistDispatcher.addListener(PlaylistEvent.PLAYLIST_ITEM, this);
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        qualityDispatcher.removeListener(QualityEvent.LEVELS_CHANGED, this);
        playlistDispatcher.removeListener(PlaylistEvent.PLAYLIST_ITEM, this);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        qualityDispatcher = null;
        playlistDispatcher = null;
        qualityPreferences = null;
    }
}
