/*
 * Holds the JSON, timeout and tag set that subclasses use to pick instances to notify.
 */
package app.jsontask;

import java.util.HashSet;

import org.json.JSONObject;

public abstract class BaseJsonTask extends JsonTask {
    protected final long timeout;
    protected final JSONObject json;
    protected final HashSet<String> tags;

    public BaseJsonTask(Listener callback, HashSet<String> tags, JSONObject json, long timeout) {
        super(callback);
        // Copied, so the caller's later edits don't alter the targets.
        this.tags = new HashSet<>(tags);
        this.json = json;
        this.timeout = timeout;
    }
}
