package menu;

/**
 * A control that another control (the settings menu, the cast picker) can keep off the screen
 * while it is open.
 */
public interface CastController {
    void setSuppressed(boolean suppressed);
}
