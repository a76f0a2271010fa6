package app.playerapi;

/**
 * The player's plugins, handed to the player API when it is built.
 */
public class PluginManager {
}
