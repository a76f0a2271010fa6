package app.event;

import androidx.annotation.NonNull;

import player.Player;

import com.jwplayer.pub.api.media.adaptive.QualityLevel;

/**
 * Dispatched after a quality level changes.
 * Reports an update only if the selected (quality) level changes.
 * Any quality level change, triggered either by {@link QualityMode#AUTO} or set by the API,
 * is reported by {@link #getLevel()}.
 * Returns only the quality level that has changed.
 *
 */
public final class QualityLevelChangedEvent extends PlayerEvent {
    private final QualityMode mode;
    private final QualityChangeSource source;
    private final QualityLevel level;

    /**
     * QualityMode and QualityChangeSource each declare AUTO. They are different types, so the two
     * constants never equal each other. mode describes the selection mode, and source gives what
     * triggered this change. All three arguments are non-null by contract and fixed after
     * construction.
     */
    public QualityLevelChangedEvent(@NonNull Player player, @NonNull QualityMode mode, @NonNull QualityChangeSource source, @NonNull QualityLevel level) {
        super(player);
        this.mode = mode;
        this.source = source;
        this.level = level;
    }

    /**
     * Returns the manual/auto mode for the currently selected quality level.
     *
     * @return Current {@link QualityMode}.
     */
    @NonNull
    public final QualityMode getMode() {
        return mode;
    }

    /**
     * Returns the (quality) level that has changed.
     *
     * @return {@link QualityLevel} listing an available quality level.
     */
    @NonNull
    public final QualityLevel getLevel() {
        return level;
    }

    /**
     * Returns the source of a change to the (quality) level.
     *
     * @return {@link QualityChangeSource}.
     */
    @NonNull
    public final QualityChangeSource getSource() {
        return source;
    }

    /**
     * The current manual/auto quality selection mode.
     */
    public enum QualityMode {
        /**
         * Automatic Mode.
         */
        AUTO,
        /**
         * Manual Mode.
         */
        MANUAL
    }

    /**
     * The source of a change to the selected (quality) level.
     */
    public enum QualityChangeSource {

        /**
         * Initial quality level change.
         */
        INITIAL,

        /**
         * Automatic quality level change.
         */
        AUTO,

        /**
         * Quality level change triggered by the API.
         */
        API,

        /**
         * Default quality change source.
         */
        UNKNOWN
    }
}
