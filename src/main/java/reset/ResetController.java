package reset;

/**
 * Resets the player, with the replacement values it is given or none (null).
 */
public interface ResetController {
    void reset(Object config, Object playlist);
}
