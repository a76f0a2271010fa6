package state;

/**
 * The player's state store, handed to the player API when it is built.
 */
public class PlayerStateStore {
}
