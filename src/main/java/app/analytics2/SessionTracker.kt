package app.analytics2

/**
 * Settings, account, feedback and theme-picker events. Each call logs one event; the event names
 * are in the implementation (app.analytics.SettingsAnalytics).
 */
interface SessionTracker {
    fun trackEditorialOpened()
    fun trackHouseRulesOpened()
    fun onSystemThemeSelected()
    fun trackMessageInputClicked()
    fun trackTopicClicked()
    fun trackConversationLike()
    fun onDarkThemeSelected()
    fun onLightThemeSelected()
    fun trackThemeSelectorShown()
    fun trackMySettingsOpened()
    fun trackAppOpened()
    fun trackCommentingOpened()
    fun onRegisterModalOpened()
    fun trackSeriesSubmitted()
    fun trackTopicDismissed()
    fun trackAICommentaryOpened()
    fun onCommentReplies()
    fun onDashboardSwipeFinished()
    fun onVoiceMemoSelected()
}
