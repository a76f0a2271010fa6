/*
 * Contract for a component that can be switched on or off and reset to its initial state.
 */
package app.player.provider;

public interface PlaybackEventListener {

    void setEnabled(boolean enabled);

    void reset();
}
