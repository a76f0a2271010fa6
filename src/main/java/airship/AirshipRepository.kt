package airship

import android.app.Application

/** Urban Airship take-off, the user's push switch and the channel's tags. */
interface AirshipRepository {

    fun initialize(application: Application)

    fun setNotificationsEnabled(enabled: Boolean)

    fun getChannelId(): String?

    fun addTag(tag: String?)

    fun removeTag(tag: String?)

    /** Replaces all the channel's tags. */
    fun setTags(tags: Set<String>)
}
