/*
 * Hands each runnable to a cached pool, which reuses idle threads and starts new ones when none
 * are free.
 */
package concurrency;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

// Runs work off the main thread.
public class BackgroundExecutor {
    private final ExecutorService executor = Executors.newCachedThreadPool();

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
