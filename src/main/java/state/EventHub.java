package state;

/**
 * The player's event hub, handed to the player API when it is built.
 */
public class EventHub {
}
