/*
 * enqueue registers the queue as each task's finish listener and starts one only when none is
 * current; onTaskFinished clears current and polls the next, so tasks run in insertion order. The
 * deque and current field have no locking and are touched from enqueue and from the main-thread
 * finish callback.
 */
package app.jsontask;

import java.util.ArrayDeque;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

// Runs queued tasks one after another on a single worker thread.
public class SerialTaskQueue implements JsonTask.TaskCallback {
    private final ArrayDeque<JsonTask> tasks = new ArrayDeque();
    private JsonTask current = null;
    private final BlockingQueue<Runnable> queue = new LinkedBlockingQueue();
    private final ThreadPoolExecutor executor;

    public SerialTaskQueue() {
        // One thread at most and an unbounded queue.
        this.executor = new ThreadPoolExecutor(1, 1, 1L, TimeUnit.SECONDS, this.queue);
    }

    private void runNext() {
        this.current = this.tasks.poll();
        if (this.current != null) {
            this.current.executeOn(this.executor);
        }

    }

    @Override
    public void onTaskFinished(JsonTask task) {
        this.current = null;
        this.runNext();
    }

    public void enqueue(JsonTask task) {
        task.setListener(this);
        this.tasks.add(task);
        if (this.current == null) {
            this.runNext();
        }

    }
}
