/*
 * Four states of a load, used by PlaylistStateEvent to report progress.
 */
package app.event;

public enum LoadState {
    LOADING,
    COMPLETE,
    STALLED,
    ERROR
}
