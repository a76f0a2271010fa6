package app.event;

import androidx.annotation.NonNull;

import player.Player;

import com.jwplayer.pub.api.media.adaptive.QualityLevel;

import java.util.List;

/**
 * Dispatched after a quality level changes.
 *
 */
public class LevelsChangedEvent extends PlayerEvent {
    private final List<QualityLevel> levels;
    private final int index;

    /**
     * index should point into levels, but nothing checks it, so a negative or out-of-range index
     * passes through. The list is kept by reference.
     */
    public LevelsChangedEvent(@NonNull Player player, @NonNull List<QualityLevel> levels, int index) {
        super(player);
        this.levels = levels;
        this.index = index;
    }

    /**
     * Returns an index to the currently active quality level.
     * The index will match to the {@link #getLevels()} array list.
     *
     * @return index of the current quality level.
     */
    public int getIndex() {
        return index;
    }

    /**
     * Returns a list of available quality levels for the current media item.
     *
     * @return {@link List<QualityLevel>}.
     */
    @NonNull
    public List<QualityLevel> getLevels() {
        return levels;
    }
}
