package tracking

import android.app.Application
import com.comscore.Analytics

/**
 * Starts the Comscore client with the application context the first time it is asked; later calls
 * find it started and do nothing.
 */
object ComscoreInitializer {

    fun initialize(application: Application) {
        if (!Analytics.isStarted()) {
            Analytics.start(application)
        }
    }
}
