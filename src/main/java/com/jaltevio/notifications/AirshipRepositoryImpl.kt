/*
 * Wraps the Airship SDK for push opt-in, channel tags and the channel id. initialize is the entry
 * point: it builds the config from app resources and flavor settings and starts Airship. Once
 * Airship is ready, it installs the notification listener and restores the stored opt-in, which is
 * read on the IO scheduler and applied on the main thread. Every other override reaches Airship
 * through UAirship.shared(), so each assumes initialize has already run.
 */
package com.jaltevio.notifications

import android.annotation.SuppressLint
import android.app.Application
import com.urbanairship.AirshipConfigOptions
import com.urbanairship.UAirship
import com.urbanairship.push.PushManager
import com.urbanairship.channel.AirshipChannel
import com.urbanairship.channel.TagEditor
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import timber.log.Timber
import airship.AirshipRepository

class AirshipRepositoryImpl(
    private val ioScheduler: Scheduler,
    private val airshipFlavorConfigurable: AirshipFlavorConfigurable
) : AirshipRepository {

    /**
     * The development key and secret come from string resources, while the production pair comes
     * from the flavor; setInProduction decides which pair Airship uses.
     */
    private fun createAirshipConfig(app: Application, airshipFlavorConfigurable: AirshipFlavorConfigurable): AirshipConfigOptions {
        // Only the app's own origins: its alternative domains and its main domain.
        val appOrigins = (app.resources.getStringArray(R.array.alternative_app_domains) + app.getString(R.string.main_app_domain))
                .map { "https://$it" }.toTypedArray()
        return AirshipConfigOptions.newBuilder()
                .setDevelopmentAppKey(app.getString(R.string.urban_airship_dev_app_key))
                .setDevelopmentAppSecret(app.getString(R.string.urban_airship_dev_app_secret))
                .setProductionAppKey(airshipFlavorConfigurable.getAppKey())
                .setProductionAppSecret(airshipFlavorConfigurable.getAppSecret())
                .setInProduction(airshipFlavorConfigurable.isProduction())
                .setNotificationIcon(airshipFlavorConfigurable.getNotificationIconRes())
                .setNotificationAccentColor(airshipFlavorConfigurable.getAccentColor())
                .setUrlAllowList(appOrigins)
                .setUrlAllowListScopeOpenUrl(appOrigins)
                .build()
    }

    override fun setNotificationsEnabled(enabled: Boolean) {
        UAirship.shared().pushManager.setUserNotificationsEnabled(enabled)
    }

    private fun getAirshipChannel(): AirshipChannel {
        return UAirship.shared().channel
    }

    private fun getChannelTagEditor(): TagEditor {
        return getAirshipChannel().editTags()
    }

    override fun removeTag(tag: String?) {
        // A null tag is ignored; otherwise the single removal is committed straight away with
        // apply().
        tag?.let { getChannelTagEditor().removeTag(it).apply() }
    }

    override fun setTags(tags: Set<String>) {
        // Replaces the channel's whole tag set, unlike addTag and removeTag, which each edit one
        // tag.
        getAirshipChannel().setTags(tags)
    }

    override fun getChannelId(): String? {
        // The result is nullable; the deep-link activity turns null into an empty string before
        // using it.
        return getAirshipChannel().id
    }

    @SuppressLint("CheckResult")
    override fun initialize(application: Application) {
        val airshipConfig = createAirshipConfig(application, airshipFlavorConfigurable)
        // The callback runs once Airship is ready, so the listener setup and the opt-in restore
        // wait for takeOff to finish.
        UAirship.takeOff(application, airshipConfig) { airship ->
            onAirshipReady(application, airship)
        }
    }

    private fun onAirshipReady(application: Application, airship: UAirship) {
        val pushManager = airship.pushManager
        pushManager.setNotificationListener(DefaultNotificationEventListener())
        // The stored preference is read off the main thread and applied on it; if the read fails,
        // the error is only logged and Airship's opt-in stays as it was.
        Single.fromCallable { readPrivacyPreference(application) }
            .subscribeOn(ioScheduler)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ enabled ->
                enablePush(pushManager, enabled)
            }, failure@ { t ->
                logError(t)
            })
    }

    private fun readPrivacyPreference(application: Application): Boolean {
        val prefs = SharedPrefsPrivacyPrefs(application)
        // Returns true when nothing has been stored yet, because SharedPrefsPrivacyPrefs defaults
        // to enabled.
        return prefs.isNotificationsEnabled()
    }

    private fun enablePush(pushManager: PushManager, enabled: Boolean) {
        pushManager.setUserNotificationsEnabled(enabled)
    }

    private fun logError(t: Throwable) {
        Timber.e(t)
    }

    override fun addTag(tag: String?) {
        // Works like removeTag: a null tag is skipped, and the change is applied immediately.
        tag?.let { getChannelTagEditor().addTag(tag).apply() }
    }

}
