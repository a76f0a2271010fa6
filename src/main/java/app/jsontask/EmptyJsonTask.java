/*
 * Reports a null JSON to its listener from the background thread and finishes with a null result,
 * which still signals the queue.
 */
package app.jsontask;

public class EmptyJsonTask extends JsonTask {
    public EmptyJsonTask(Listener callback) {
        super(callback);
    }

    protected String runTask(Object... params) {
        this.callback.onResult(null);
        return null;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return runTask(params);
    }
}
