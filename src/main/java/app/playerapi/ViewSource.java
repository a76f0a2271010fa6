package app.playerapi;

/**
 * A source of the views that a player draws into or lays over the video.
 */
public interface ViewSource {
}
