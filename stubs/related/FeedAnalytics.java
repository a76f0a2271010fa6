package related;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the JW Player SDK's related-feed analytics (not served; its package as the controls
 * name it): the tracker keeps the events it is given (name and payload); with no JW analytics
 * service to reach, they are sent nowhere.
 */
public class FeedAnalytics {
    public final Tracker tracker = new Tracker();

    public static JSONObject buildPayload(JSONObject payload, String analyticsId) {
        try {
            payload.put("analyticsId", analyticsId);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return payload;
    }

    public static class Tracker {
        private final List<String> sent = new ArrayList<>();

        public void sendEvent(String name, JSONObject payload) {
            sent.add(name + " " + payload);
        }
    }
}
