/*
 * In the background it compares its JSON with the listener's current JSON and, only if they
 * differ, passes the new JSON to the listener's onResult and returns its text. On the main thread
 * a non-empty result goes to onJsonChanged of each registered instance whose key is in the tag
 * set, then the queue listener hears the task finished.
 */
package app.jsontask;

import android.text.TextUtils;

import java.util.HashSet;

import org.json.JSONObject;

import helpers.JsonUtils;

import instances.Instance;

import registry.Registry;

public class CachingJsonTask extends BaseJsonTask {
    public CachingJsonTask(Listener callback, HashSet<String> tags, JSONObject json, long timeout) {
        super(callback, tags, json, timeout);
    }

    private void notify(String result) {
        Registry registry = Registry.getInstance();
        if (registry != null) {
            for (Instance instance : registry.getInstances()) {
                if (this.tags.contains(instance.getKey())) {
                    instance.getHandler().onJsonChanged(result, this.timeout);
                }
            }
        }

    }

    @Override
    protected void deliver(String result) {
        // Unchanged JSON gives null, which skips notification but still reaches super.deliver so
        // the queue advances.
        if (!TextUtils.isEmpty(result)) {
            this.notify(result);
        }

        super.deliver(result);
    }

    protected String runTask(Object... params) {
        // Nothing is stored or reported when the JSON has not changed.
        if (JsonUtils.isEqual(this.json, this.callback.getJson())) {
            return null;
        }
        this.callback.onResult(this.json);
        return this.json.toString();
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return runTask(params);
    }

    @Override
    protected void onPostExecute(Object result) {
        this.deliver((String) result);
    }
}
