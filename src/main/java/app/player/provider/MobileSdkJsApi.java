package app.player.provider;

/**
 * <p>
 * Exposes an interface for triggering events on {@link MobileSdkJsBridge}
 * </p>
 */
public interface MobileSdkJsApi {

    void trigger(String typeName, String messageProductName, String messageData);

    void trigger(String typeName, String data);

    void trigger(String type, String message, String sdkVersion, String playerBehavior, String event);

    void trigger(String type, String message, String sdkVersion, String event);

    PlayerJsApi getPlayerJsApi();
}
