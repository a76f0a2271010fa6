package utils

import android.app.Activity

object ActivityUtils {

    /**
     * True when there is no activity, or it is finishing or already destroyed, so nothing should
     * be started from it.
     */
    @JvmStatic
    fun isFinishing(activity: Activity?): Boolean =
        activity == null || activity.isFinishing || activity.isDestroyed
}
