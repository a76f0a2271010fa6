package app.items;

/**
 * One entry of the playlist as the player core reports it to the controls.
 */
public final class PlaylistItemInfo {
}
