/*
 * Declares the analytics operations the feature trackers call: screen and topic state, login user
 * properties, building and filling event data, and logging named Firebase events.
 */
package app.analytics

import android.os.Bundle
import analytics.AnalyticsEventData
import androidx.annotation.Size

interface FirebaseAnalyticsRepository {
    val appFlavor: String

    fun setScreenName(screenName: String?)

    fun setUserLoginState(userId: String?, isLoggedIn: Boolean)

    fun getCurrentTopic(): String

    fun getPrimaryTag(allTags: String?): String

    fun populateEventData(stateName: String, data: AnalyticsEventData)

    fun createEventData(): AnalyticsEventData

    fun onTopicSelected(topicName: String)

    fun logEvent(@Size(max = 40L, min = 1L) name: String, bundle: Bundle?)
}
