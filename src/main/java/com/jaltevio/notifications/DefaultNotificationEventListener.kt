/*
 * An Airship notification listener that reacts only to opens; posts, dismissals and action-button
 * events are ignored.
 */
package com.jaltevio.notifications

import com.urbanairship.push.NotificationActionButtonInfo
import com.urbanairship.push.NotificationInfo
import timber.log.Timber
import com.urbanairship.push.NotificationListener

class DefaultNotificationEventListener : NotificationListener {

    override fun onNotificationPosted(notificationInfo: NotificationInfo) {}
    override fun onNotificationDismissed(notificationInfo: NotificationInfo) {}
    override fun onNotificationForegroundAction(notificationInfo: NotificationInfo, notificationActionButtonInfo: NotificationActionButtonInfo): Boolean = false
    override fun onNotificationBackgroundAction(notificationInfo: NotificationInfo, notificationActionButtonInfo: NotificationActionButtonInfo) {}
    override fun onNotificationOpened(notificationInfo: NotificationInfo): Boolean {
        // Logs the number of actions and the actions themselves on each open.
        Timber.d(
            """#onNotificationOpened (size=${notificationInfo.message.actions.size}):
                     ${notificationInfo.message.actions}""".trimIndent()
        )
        // A message with at least one action returns true, reporting the open as handled; a
        // message without actions returns false.
        val payload = notificationInfo.message.actions
        return payload.isNotEmpty()
    }
}
