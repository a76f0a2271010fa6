package app.player2;

/**
 * The state of the connection to a cast device, as the cast picker shows it.
 */
public enum ConnectionState {
    CONNECTING,
    CONNECTED,
    DISCONNECTED,
    ERROR
}
