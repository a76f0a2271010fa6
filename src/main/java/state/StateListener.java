package state;

/**
 * Hears the player's state; the update manager holds it only weakly.
 */
public interface StateListener {
}
