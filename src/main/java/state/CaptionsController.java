package state;

/**
 * The player's captions, handed to the player API when it is built.
 */
public class CaptionsController {
}
