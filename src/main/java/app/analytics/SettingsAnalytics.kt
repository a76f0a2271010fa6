/*
 * Forwards each session-tracker callback to one fixed settings, theme, feedback, privacy or
 * sign-in event name with no parameters. Nothing is built through createEventData, so these events
 * carry no page name, section or Comscore fields, and no state is kept between calls.
 */
package app.analytics

import android.os.Bundle.EMPTY
import app.analytics2.SessionTracker

class SettingsAnalytics(firebaseAnalyticsRepository: FirebaseAnalyticsRepository) : SessionTracker {
    private val repository: FirebaseAnalyticsRepository = firebaseAnalyticsRepository

    override fun trackEditorialOpened() {
        // Bundle.EMPTY is a shared empty bundle, so no parameters are attached and none is
        // allocated per call.
        repository.logEvent("apps_feedback_editorial_opened", EMPTY)
    }

    override fun trackHouseRulesOpened() {
        repository.logEvent("apps_feedback_rules_opened", EMPTY)
    }

    /**
     * Each theme mode logs its own event: default here, dark and light below.
     */
    override fun onSystemThemeSelected() {
        repository.logEvent("apps_theme_selected_default_mode", EMPTY)
    }

    override fun trackMessageInputClicked() {
        repository.logEvent("apps_my_account_share_app_clicked", EMPTY)
    }

    override fun trackTopicClicked() {
        repository.logEvent("apps_privacy_policy_opened", EMPTY)
    }

    override fun trackConversationLike() {
        repository.logEvent("apps_privacy_notification_toggle", EMPTY)
    }

    override fun onDarkThemeSelected() {
        repository.logEvent("apps_theme_selected_dark_mode", EMPTY)
    }

    override fun onLightThemeSelected() {
        repository.logEvent("apps_theme_selected_light_mode", EMPTY)
    }

    /**
     * Opening the picker logs its own event, separate from whichever mode is then chosen.
     */
    override fun trackThemeSelectorShown() {
        repository.logEvent("apps_theme_picker_opened", EMPTY)
    }

    override fun trackMySettingsOpened() {
        repository.logEvent("apps_my_privacy_opened", EMPTY)
    }

    override fun trackAppOpened() {
        repository.logEvent("apps_feedback_app_opened", EMPTY)
    }

    override fun trackCommentingOpened() {
        repository.logEvent("apps_feedback_commenting_opened", EMPTY)
    }

    /**
     * This event and the two sso events further down are the sign-in related events logged by this
     * class.
     */
    override fun onRegisterModalOpened() {
        repository.logEvent("apps_sso_login_dialog_opened_fr_account", EMPTY)
    }

    override fun trackSeriesSubmitted() {
        repository.logEvent("apps_open_my_details", EMPTY)
    }

    override fun trackTopicDismissed() {
        repository.logEvent("apps_feedback_opened", EMPTY)
    }

    override fun trackAICommentaryOpened() {
        repository.logEvent("apps_my_account_dev_options_opened", EMPTY)
    }

    override fun onCommentReplies() {
        repository.logEvent("apps_sso_more_info_opened", EMPTY)
    }

    override fun onDashboardSwipeFinished() {
        repository.logEvent("apps_sso_already_verified_opened", EMPTY)
    }

    override fun onVoiceMemoSelected() {
        repository.logEvent("apps_terms_conditions_opened", EMPTY)
    }
}
