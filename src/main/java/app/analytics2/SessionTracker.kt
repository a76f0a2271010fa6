package app.analytics2

/**
 * Settings, feedback, theme and account screen events; implemented by SettingsAnalytics, which
 * logs one fixed event per call.
 */
interface SessionTracker {

    fun trackEditorialFeedbackOpened()

    fun trackRulesFeedbackOpened()

    fun trackDefaultThemeSelected()

    fun trackMessageInputClicked()

    fun trackTopicClicked()

    fun trackConversationLike()

    fun trackNightModeSelected()

    fun trackLightModeSelected()

    fun trackThemeSelectorShown()

    fun trackMySettingsOpened()

    fun trackFeedbackOpened()

    fun trackSeriesClicked()

    fun onRegisterModalOpened()

    fun trackSeriesSubmitted()

    fun trackTopicDismissed()

    fun trackAICommentaryOpened()

    fun onCommentReplies()

    fun onDashboardSwipeFinished()

    fun onVoiceMemoSelected()
}
