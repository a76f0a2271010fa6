package s4;

/**
 * Stand-in for the JW Player SDK (not served; obfuscated package): hands out the playlist
 * serializer.
 */
public final class JsonSerializerFactory {
    private JsonSerializerFactory() {
    }

    public static JsonSerializer getSerializer() {
        return new JsonSerializer();
    }
}
