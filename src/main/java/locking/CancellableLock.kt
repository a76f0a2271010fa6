package locking

import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock

/**
 * A [Lockable] that, while waiting for the underlying lock, retries every 50 milliseconds and
 * runs [checkCancelled] between the attempts.
 *
 * @property checkCancelled [Runnable] that is run each time the lock could not be acquired within
 * 50 milliseconds.
 * @property interruptedExceptionHandler is called when waiting for the lock is interrupted.
 */
class CancellableLock(
    lock: Lock,
    private val checkCancelled: Runnable,
    private val interruptedExceptionHandler: (InterruptedException.() -> Unit)
) : DelegatingLock(lock) {

  constructor(
      checkCancelled: Runnable,
      interruptedExceptionHandler: InterruptedException.() -> Unit
  ) :
      this(ReentrantLock(), checkCancelled, interruptedExceptionHandler)

  /**
   * Tries the lock in 50 ms slices so checkCancelled can run between attempts; if it throws,
   * lock() exits without the lock. After an interrupt the handler runs and, unless it throws,
   * lock() returns without holding the lock.
   */
  override fun lock() = try {
    while (!getLock().tryLock(50, TimeUnit.MILLISECONDS)) {
      checkCancelled.run()
    }
  } catch (exception: InterruptedException) {
    interruptedExceptionHandler(exception)
  }
}
