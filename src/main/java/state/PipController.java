package state;

/**
 * The player's picture-in-picture, handed to the player API when it is built.
 */
public class PipController {
}
