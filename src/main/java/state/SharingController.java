package state;

/**
 * The player's sharing, handed to the player API when it is built.
 */
public class SharingController {
}
