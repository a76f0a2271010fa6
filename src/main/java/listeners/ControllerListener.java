package listeners;

/**
 * The player controller's listener: told when the player API is ready; the update manager holds it
 * only weakly.
 */
public interface ControllerListener extends ApiListener {
}
