/*
 * Base AsyncTask for JSON work: a subclass's background result is passed to deliver on the main
 * thread, which tells the optional TaskCallback the task finished so a SerialTaskQueue can start
 * the next.
 */
package app.jsontask;

import android.os.AsyncTask;

import java.util.concurrent.ThreadPoolExecutor;

import org.json.JSONObject;

public abstract class JsonTask extends AsyncTask {
    protected final Listener callback;
    private TaskCallback listener;

    public JsonTask(Listener callback) {
        this.callback = callback;
    }

    public void setListener(TaskCallback listener) {
        this.listener = listener;
    }

    /**
     * Overrides must still call this, or a queued task never reports completion and the queue
     * stalls.
     */
    protected void deliver(String result) {
        if (this.listener != null) {
            this.listener.onTaskFinished(this);
        }

    }

    public void executeOn(ThreadPoolExecutor executor) {
        this.executeOnExecutor(executor);
    }

    @Override
    protected void onPostExecute(Object result) {
        this.deliver((String) result);
    }

    public interface Listener {
        JSONObject getJson();

        void onResult(JSONObject json);
    }

    public interface TaskCallback {
        void onTaskFinished(JsonTask task);
    }
}
