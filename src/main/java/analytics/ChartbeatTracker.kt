package analytics

import android.content.Context
import android.net.Uri
import app.analytics2.ArticleMetadata
import com.chartbeat.androidsdk.Tracker
import logging.Logger

class ChartbeatTracker(
    private val context: Context,
    config: ArticleMetadata,
    private val appDomain: String
) {

    /**
     * Setup happens in the constructor, using the section and article id from config, and the app
     * referrer is cleared at that point.
     */
    init {
        Logger.log("Initialising Chartbeat")
        Tracker.setupTracker(config.sectionName, config.articleId, context)
        Tracker.setAppReferrer("")
    }

    private val bookmarksViewId: String
        get() = buildViewIdUri("/nativeapp/bookmarks").build().toString()

    /**
     * A unique identifier to send to Chartbeat servers which uniquely identifies the page view.
     */
    private fun sectionViewId(topicKey: String): String =
        buildViewIdUri("/nativeapp/section/").appendPath(topicKey).build().toString()

    /**
     * Builds a URI that can be used as a unique identifier when interacting with the tracking library.
     */
    private fun buildViewIdUri(path: String): Uri.Builder =
        Uri.Builder().scheme("https").authority(appDomain).path(path)

    /**
     * Track that a user has left a view.
     */
    fun trackArticleClosed(articleUrl: String) {
        Logger.log("trackArticleClosed: $articleUrl")
        Tracker.userLeftView(articleUrl)
    }

    /**
     * Tracks a view of [articleUrl] with title of [articleTitle] in the given topic key [topicKey]
     * for [authors].
     */
    fun trackArticleOpened(articleUrl: String, articleTitle: String, authors: String, topicKey: String) {
        Logger.log("trackArticleOpened: $articleUrl, $articleTitle, $topicKey, $authors")
        // The view is tracked first, then sections and authors are set. They stay in the tracker
        // until a topic view clears them.
        Tracker.trackView(context, articleUrl, articleTitle)
        Tracker.setSections(topicKey)
        Tracker.setAuthors(authors)
    }

    /**
     * Tracks a page view in the app bookmarks screen.
     */
    fun trackBookmarksOpened() {
        Logger.log("trackBookmarksOpened: $bookmarksViewId")
        Tracker.trackView(context, bookmarksViewId, "Bookmarks - App")
    }

    /**
     * Tracks a page view from a push notification, using [token] to represent the push notification ID.
     */
    fun trackPushNotification(token: String) {
        Logger.log("trackPushNotification: $token")
        // Only records the referrer. No view is tracked here, so the next trackView call carries
        // it.
        Tracker.setPushReferrer(token)
    }

    /**
     * Tracks a view of topic [topicKey] with name [topicName].
     */
    fun trackTopicOpened(topicKey: String, topicName: String) {
        Logger.log("trackTopicOpened: ${sectionViewId(topicKey)}, $topicName")
        // sectionViewId is rebuilt for the log line and again here. Both calls produce the same
        // string for the same topicKey.
        Tracker.trackView(context, sectionViewId(topicKey), "$topicName - App")

        // Clear the sections and authors left over from a previously tracked article
        Tracker.setSections("")
        Tracker.setAuthors("")
    }

    /**
     * Used to record when a user has authenticated (or logged out).
     */
    fun trackUserAuthentication(authenticated: Boolean) {
        Logger.log("trackUserAuthentication: $authenticated")
        // Every call switches the tracker to one of the two states. There is no call that leaves
        // it unchanged.
        if (authenticated)
            Tracker.setUserLoggedIn()
        else
            Tracker.setUserAnonymous()
    }

    /**
     * Track when a user interacts.
     */
    fun trackUserInteraction() {
        Logger.log("trackUserInteraction")
        Tracker.userInteracted()
    }

    companion object
}
