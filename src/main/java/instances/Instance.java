package instances;

// One registered instance: its key (matched against a task's tags) and the handler told of JSON.
public class Instance {
    private final String key;
    private final Handler handler;

    public Instance(String key, Handler handler) {
        this.key = key;
        this.handler = handler;
    }

    public String getKey() {
        return key;
    }

    public Handler getHandler() {
        return handler;
    }

    public interface Handler {
        void onJson(String json, long timeout);

        void onJsonChanged(String json, long timeout);
    }
}
