package playlist;

/**
 * The player's playlist; the update manager holds it only weakly.
 */
public class PlaylistStore {
}
