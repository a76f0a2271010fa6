/*
 * Implements the repository on Firebase Analytics and keeps the current screen name and topic in
 * memory, which feed into every event built here. Construction sets default user properties, then
 * starts the Comscore and optional SDKs only when the article metadata flags call for them. An
 * event is built by createEventData from the shared ComscoreEventData. populateEventData then
 * stamps the page name and section and records the screen name, which the next createEventData
 * reports as the previous page. Topic selections run that same build, populate and log sequence
 * through trackMainTopicSelected.
 */
package app.analytics

import android.app.Application
import android.content.Context
import android.os.Bundle
import analytics.AnalyticsEventData
import analytics.ComscoreEventData
import androidx.annotation.Size
import app.analytics2.ArticleMetadata
import app.analytics2.ValueProvider
import app.article2.OptionalValue
import app.auth4.AuthRepository
import app.user.UserInfo
import app.useragent.AppConfig
import com.comscore.Analytics
import com.comscore.PublisherConfiguration
import com.google.firebase.analytics.FirebaseAnalytics
import app.setup.SdkInitializer
import io.reactivex.subjects.AsyncSubject
import logging.Logger
import settings.ApiKeyProvider
import app.flavor.FlavorConfig
import app.common.TextUtils2.toInt

class FirebaseAnalyticsRepositoryImpl(private val context: Context, private val analyticsConfig: ArticleMetadata, private val firebaseAnalytics: FirebaseAnalytics, private val flavorConfig: FlavorConfig, advertisingIdRepository: ApiKeyProvider, val ssoRepository: AuthRepository) : FirebaseAnalyticsRepository {
    /**
     * Advertising identifier stream, read with getValue. An AsyncSubject yields a value there only
     * after it has completed, so earlier reads give null.
     */
    private var advertisingId: AsyncSubject<String>
    private var currentScreenName: String? = null
    private var currentTopic = ""

    private var isFirstTopicSelection = false
    /**
     * Single mutable payload reused by every createEventData call; each call overwrites its
     * previous page, advertising ID and login fields.
     */
    var userData: ComscoreEventData? = null


    init {
        Logger.info("Setting up analytics...")
        advertisingId = advertisingIdRepository.observeApiKey()
        userData = ComscoreEventData(analyticsConfig.articleUrl, analyticsConfig.articleTitle)
        setDefaultUserProperties()
        initComscore()
        initOptionalSdk()
    }


    private fun initComscore() {
        // Comscore is configured and started only when the metadata marks the content premium;
        // otherwise construction skips it.
        if (!analyticsConfig.isPremium) {
            return
        }
        val publisherConfiguration: PublisherConfiguration = PublisherConfiguration.Builder().publisherId("COMSCORE_PUBLISHER_ID").build()
        Analytics.getConfiguration().addClient(publisherConfiguration)
        Analytics.start(context)
    }

    private fun initOptionalSdk() {
        if (!analyticsConfig.isSponsored) {
            return
        }

        // Precondition: when the sponsored flag is set, the context passed in must be an
        // Application, because it is cast here.
        SdkInitializer().initialize(context as Application)
    }


    private fun updateScreenName(screenName: String) {
        setScreenName(screenName)
    }

    fun createSessionProvider(): AppConfig {
        return object : AppConfig {
            override fun isEnabled(): Boolean {
                return ssoRepository.isRegistered
            }

            /**
             * Reads the latest user update each time get is called; an absent state yields an
             * empty string instead of a uid.
             */
            override fun getValueStream(): ValueProvider<String>
                = ValueProvider {
                    val userState: OptionalValue<UserInfo?>? = ssoRepository.userUpdates.value
                    if (userState != null && userState.isPresent()) userState.get()!!.uid else ""
                }
        }
    }

    override val appFlavor: String
        get() = flavorConfig.getPublisherName()

    override fun setScreenName(screenName: String?) {
        currentScreenName = screenName
    }

    override fun setUserLoginState(userId: String?, isLoggedIn: Boolean) {
        firebaseAnalytics.setUserId(userId)
        firebaseAnalytics.setUserProperty("logged_user_id", userId)
        firebaseAnalytics.setUserProperty("is_logged_in", Integer.toString(toInt(isLoggedIn)))
    }

    override fun getCurrentTopic(): String {
        return currentTopic
    }

    /**
     * Returns the first comma-separated tag trimmed of spaces and control characters, e.g. " news,
     * sport" gives "news"; null gives "". Splitting always yields at least one element, so "" also
     * gives "".
     */
    override fun getPrimaryTag(allTags: String?): String {
        if (allTags != null) {
            val split: Array<String> = allTags.split(",").toTypedArray()
            if (split.size > 0) {
                return split[0].trim { it <= ' ' }
            }
        }
        return ""
    }

    override fun populateEventData(stateName: String, data: AnalyticsEventData) {
        data.setPageName(appFlavor + ":" + stateName)
        data.setSection(currentTopic)
        updateScreenName(stateName)
    }

    override fun createEventData(): AnalyticsEventData {
        if (userData == null) {
            return AnalyticsEventData(Bundle())
        }
        val comscoreData: ComscoreEventData? = userData
        var data: Bundle? = null
        if (comscoreData != null) {
            // The previous page is whatever screen was stored last, because callers build data
            // before populating it.
            comscoreData.setPreviousPage(screenName)
            comscoreData.setNativeAppUid(advertisingId.getValue())
            comscoreData.setUserLoggedIn(createSessionProvider().isEnabled())
            // Each call builds a fresh session provider, so the login flag and uid both come from
            // the auth repository at this moment.
            comscoreData.setUserLoginRadiusId(createSessionProvider().getValueStream().get())
            data = comscoreData.data
        }
        return AnalyticsEventData(data)
    }

    override fun onTopicSelected(topicName: String) {
        val concat: String = appFlavor + ":" + topicName
        // The first selection only arms tracking; later selections are logged.
        if (isFirstTopicSelection) {
            // The current topic is updated and an event logged only from the second selection on;
            // the first topic never reaches currentTopic through this path.
            trackMainTopicSelected("main_selected_taco", concat, topicName)
        } else {
            isFirstTopicSelection = true
        }
    }

    override fun logEvent(@Size(max = 40L, min = 1L) name: String, bundle: Bundle?) {
        firebaseAnalytics.logEvent(name, bundle)
    }

    val screenName: String?
        get() = currentScreenName

    fun setCurrentTopic(currentTopic: String) {
        this.currentTopic = currentTopic
    }

    fun setDefaultUserProperties() {
        // Both flags are written as "0" on every construction, before any SDK setup.
        firebaseAnalytics.setUserProperty("debug_enabled", "0")
        firebaseAnalytics.setUserProperty("test_enabled", "0")
    }

    fun trackMainTopicSelected(firebaseEventKey: String, eventString: String, topicName: String) {
        // The topic is set before the data is built, so the section written by populateEventData
        // carries the new topic.
        setCurrentTopic(topicName)
        val eventData: AnalyticsEventData = createEventData()
        eventData.setObjectType("Menu")
        populateEventData(eventString, eventData)
        firebaseAnalytics.logEvent(firebaseEventKey, eventData.data)
    }

    companion object {
    }
}
