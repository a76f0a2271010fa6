package app.playerapi;

/**
 * The player's accessibility helper, handed to the player API when it is built.
 */
public class AccessibilityHelper {
}
