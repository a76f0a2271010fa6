/*
 * Counts the application's live activities by registering as lifecycle callbacks. Creation and
 * destruction move one counter, and start and stop move another. Only the started count can be
 * read, and CleanDbJob uses it to skip cleanup while any activity is started.
 */
package app.cleandb

import android.app.Activity
import android.app.Application
import android.os.Bundle
import timber.log.Timber
import java.util.concurrent.atomic.AtomicInteger

class ActivityCounter : Application.ActivityLifecycleCallbacks {

  private val createdCount = AtomicInteger(0)
  /**
   * Rises on each onActivityStarted and falls on each onActivityStopped, so it reads 0 when no
   * activity is between start and stop.
   */
  private val startedCount = AtomicInteger(0)

  fun getStartedCount(): Int = startedCount.get()

  override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
    Timber.d("Activity Created: %s", activity.javaClass.simpleName)
    createdCount.incrementAndGet()
  }

  override fun onActivityDestroyed(activity: Activity) {
    Timber.d("Activity Destroyed: %s", activity.javaClass.simpleName)
    createdCount.decrementAndGet()

  }

  override fun onActivityPaused(activity: Activity) {
  }

  override fun onActivityResumed(activity: Activity) {
  }

  override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {
  }

  override fun onActivityStarted(activity: Activity) {
    Timber.d("Activity Started: %s", activity.javaClass.simpleName)
    startedCount.incrementAndGet()

  }

  override fun onActivityStopped(activity: Activity) {
    Timber.d("Activity Stopped: %s", activity.javaClass.simpleName)
    startedCount.decrementAndGet()

  }
}
