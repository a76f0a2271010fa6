/*
 * Quality submenu of the player settings. While attached, it listens for LEVELS_CHANGED, whose
 * report carries both the level list and the index now playing. It hands both to TrackListSubmenu,
 * which shows the menu only for two or more levels. A level chosen in the menu goes to the quality
 * preferences by its position in that list.
 */
package app.player.ui;

import app.event.LevelsChangedEvent;

import androidx.annotation.NonNull;

import app.events.LevelsChangedListener;

import com.jwplayer.pub.api.configuration.PlayerConfig;
import com.jwplayer.pub.api.media.adaptive.QualityLevel;

import app.events2.ControlsEventDispatcher;
import app.events2.PlaylistEventDispatcher;
import app.events2.QualityEventDispatcher;

import app.eventtypes.QualityEvent;

import labels.LabelProvider;

import menu.MenuContext;

import model.PlayerScreen;

import preferences.QualityPreferences;

/**
 * A submenu for the stream's quality levels, as the player reports them.
 */
public final class QualitySettings extends TrackListSubmenu<QualityLevel> implements LevelsChangedListener {
    /**
     * Not final, because onDestroy sets both fields to null.
     */
    private QualityEventDispatcher qualityDispatcher;
    private QualityPreferences qualityPreferences;

    /** The player's labels come first, as the controls pass them; the levels carry their own labels. */
    public QualitySettings(@NonNull LabelProvider labels,
                           @NonNull QualityEventDispatcher qualityDispatcher,
                           @NonNull PlaylistEventDispatcher playlistDispatcher,
                           @NonNull ControlsEventDispatcher eventDispatcher,
                           @NonNull MenuContext additionalContext,
                           @NonNull QualityPreferences qualityPreferences) {
        // The base also listens for playlist items, so a new item hides this menu until its levels
        // are reported.
        super(eventDispatcher, PlayerScreen.SETTINGS_QUALITY_SUBMENU, additionalContext, playlistDispatcher);
        this.qualityDispatcher = qualityDispatcher;
        this.qualityPreferences = qualityPreferences;
    }

    /**
     * The player's report is both the list and the level it now plays.
     */
    @Override
    public final void onLevelsChanged(LevelsChangedEvent event) {
        // For example, three levels with index 2 select the third level and show the menu; a
        // single level keeps the menu hidden.
        showList(event.getLevels(), event.getIndex());
    }

    @Override
    protected void sendToPlayer(int index) {
        // The index comes from the base's indexOf on the last reported list, so it is never
        // negative here.
        qualityPreferences.setCurrentQuality(index);
    }

    @Override
    public final void onAttach(PlayerConfig playerConfig) {
        super.onAttach(playerConfig);
        // Registered after super.onAttach has hidden the menu, so the next report is what shows it
        // again.
        qualityDispatcher.addListener(QualityEvent.LEVELS_CHANGED, this);
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        // Mirrors the single registration made in onAttach.
        qualityDispatcher.removeListener(QualityEvent.LEVELS_CHANGED, this);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // After this, attaching again or choosing a level would reach a null reference.
        qualityDispatcher = null;
        qualityPreferences = null;
    }
}
