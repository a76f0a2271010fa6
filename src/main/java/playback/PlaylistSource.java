package playback;

/**
 * The player's playlist source, handed to the player API when it is built.
 */
public class PlaylistSource {
}
