/*
 * Implements MobileSdkJsApi by formatting its arguments, unquoted, into a
 * jwplayer.mobileSdk.trigger call with the same number of arguments. Each call runs through the
 * JsExecutor with both flags true. The class also hands out the PlayerJsApi it was built with.
 * Because values are inserted as raw text, callers must pass JavaScript literals that are already
 * serialized, such as a quoted event name.
 */
package app.player.provider;

/**
 * <p>
 * Triggers events on the JS player's mobileSdk object.
 * </p>
 */
public final class MobileSdkJsBridge implements MobileSdkJsApi {

    private final JsExecutor executor;
    public final PlayerJsApi playerApi;

    private static final String[] OPERATIONS = new String[]{"open", "close", "play"};

    public MobileSdkJsBridge(JsExecutor executor, PlayerJsApi playerApi) {
        this.executor = executor;
        this.playerApi = playerApi;
    }

    @Override
    public final void trigger(String type, String message, String sdkVersion) {
        String mobileSdk = String.format("jwplayer.mobileSdk.trigger(%s, %s, %s);", type, message, sdkVersion);
        executor.execute(mobileSdk, true, true);
    }

    @Override
    public final void trigger(String type, String data) {
        // Example: type 'seeked', quotes included, and data 12.5 give
        // jwplayer.mobileSdk.trigger('seeked', 12.5);.
        String triggerEvent = String.format("jwplayer.mobileSdk.trigger(%s, %s);", type, data);
        executor.execute(triggerEvent, true, true);
    }

    @Override
    public final void trigger(String message, String source, String context, String action, String data) {
        String mobileSdk = String.format("jwplayer.mobileSdk.trigger(%s, %s, %s, %s, %s);", message, source, context, action, data);
        executor.execute(mobileSdk, true, true);
    }

    @Override
    public final void trigger(String message, String source, String context, String error) {
        String mobileSdk = String.format("jwplayer.mobileSdk.trigger(%s, %s, %s, %s);", message, source, context, error);
        executor.execute(mobileSdk, true, true);
    }

    @Override
    public final PlayerJsApi getPlayerJsApi() {
        return playerApi;
    }
}
