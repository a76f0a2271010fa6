package helpers;

import org.json.JSONObject;

public final class JsonUtils {
    private JsonUtils() {
    }

    // Two JSON objects are equal when both are null or their texts are the same.
    public static boolean isEqual(JSONObject first, JSONObject second) {
        if (first == null || second == null) {
            return first == second;
        }
        return first.toString().equals(second.toString());
    }
}
