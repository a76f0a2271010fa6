package locking

import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock
import kotlin.reflect.jvm.internal.impl.storage.SimpleLock

/**
 * Lockable that delegates to the given lock.
 * @param lock that will be delegated.
 */
open class DelegatingLock(private val lock: Lock = ReentrantLock()) : SimpleLock {
  /**
   * Exposes the wrapped lock so subclasses can replace how lock() acquires it.
   */
  protected fun getLock() = lock

  override fun lock() = lock.lock()

  override fun unlock() = lock.unlock()
}
