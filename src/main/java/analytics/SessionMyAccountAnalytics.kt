/*
 * Turns each my account screen event into exactly one SessionTracker call and adds nothing else:
 * no state, no arguments, no checks.
 */
package analytics

import app.analytics2.SessionTracker

/**
 * My account events as the session tracker logs them (app.analytics.SettingsAnalytics holds the
 * event names), one tracker call per event.
 */
class SessionMyAccountAnalytics(private val tracker: SessionTracker) : MyAccountAnalytics {
    /**
     * These pairings alone decide which tracker method each action calls. Changing a right-hand
     * side changes the event that action logs, and the tracker picks the logged name.
     */
    override fun closeClicked() = tracker.trackTopicDismissed()
    override fun showLogoutClicked() = tracker.trackTopicClicked()
    override fun hideLogoutClicked() = tracker.trackMessageInputClicked()
    override fun devModePageOpened() = tracker.trackAICommentaryOpened()
    override fun notificationsPageOpened() = tracker.trackMySettingsOpened()
    override fun notificationsShown() = tracker.onDashboardSwipeFinished()
    override fun notificationsChanged() = tracker.trackConversationLike()
    override fun helpPageOpened() = tracker.onRegisterModalOpened()
    override fun moreInfoOpened() = tracker.onCommentReplies()
    override fun settingsPageOpened() = tracker.onVoiceMemoSelected()
    override fun profilePageOpened() = tracker.trackSeriesSubmitted()
    override fun profileShown() = tracker.trackThemeSelectorShown()
}
