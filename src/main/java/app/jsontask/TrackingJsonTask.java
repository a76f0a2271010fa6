/*
 * In the background it just returns the JSON's text; on the main thread deliver sends that text to
 * onJson of each registered instance whose key is in the tag set, then signals the queue. Unlike
 * the caching task it makes no comparison and never calls the listener's onResult.
 */
package app.jsontask;

import java.util.HashSet;

import org.json.JSONObject;

import instances.Instance;

import registry.Registry;

public class TrackingJsonTask extends BaseJsonTask {
    public TrackingJsonTask(Listener callback, HashSet<String> tags, JSONObject json, long timeout) {
        super(callback, tags, json, timeout);
    }

    private void notify(String result) {
        Registry registry = Registry.getInstance();
        // Without a registry nothing is notified, yet the queue still advances.
        if (registry != null) {
            for (Instance instance : registry.getInstances()) {
                if (this.tags.contains(instance.getKey())) {
                    instance.getHandler().onJson(result, this.timeout);
                }
            }
        }

    }

    @Override
    protected void deliver(String result) {
        this.notify(result);
        super.deliver(result);
    }

    protected String runTask(Object... params) {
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
