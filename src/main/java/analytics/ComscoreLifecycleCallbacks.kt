/*
 * Passes activity pause and resume events to comScore Analytics as foreground and UX-activity
 * notifications, but only when the constructor flag is set. The other lifecycle callbacks do
 * nothing.
 */
package analytics

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.comscore.Analytics
import tracking.ComscoreInitializer

class ComscoreLifecycleCallbacks internal constructor(private val comscoreEnabled: Boolean) : Application.ActivityLifecycleCallbacks {

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
        if (comscoreEnabled) {
            Analytics.notifyExitForeground()
            Analytics.notifyUxInactive()
        }
    }

    override fun onActivityResumed(activity: Activity) {
        if (comscoreEnabled) {
            Analytics.notifyEnterForeground()
            Analytics.notifyUxActive()
        }

        // Runs outside the comscoreEnabled check, so ComscoreInitializer.initialize is called with
        // the application on every resume, whether or not the notifications are sent.
        ComscoreInitializer.initialize(activity.application)
    }

    override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }
}
