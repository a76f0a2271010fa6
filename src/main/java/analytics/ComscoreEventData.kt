/*
 * Builds a Bundle of comScore labels: four fixed entries are set when the object is created, and
 * the setters add per-user values. Owner site and application name go through
 * AnalyticsEventData.sanitizeValue, which cuts them to 100 characters and turns null or empty into
 * "NOT-SET-IN-APP".
 */
package analytics

import android.os.Bundle
import app.common.TextUtils2

class ComscoreEventData (
    ownerSite: String,
    applicationName: String
) {
    val data: Bundle = Bundle(8).apply {
        putString("ownerSite", AnalyticsEventData.sanitizeValue(ownerSite))
        putString("applicationName", AnalyticsEventData.sanitizeValue(applicationName))
        putString("platform", "NativeApp")
        putString("publishingCompany", "MGN2")
    }

    /**
     * Locked on this instance so setters called from different threads don't interleave writes
     * into the Bundle; the key and value are stored as given, with no sanitizing.
     */
    @Synchronized
    fun putValue(key: String, value: String?) {
        data.putString(key, value)
    }

    fun setNativeAppUid(uid: String?) {
        putValue("nativeAppUid", AnalyticsEventData.sanitizeValue(uid))
    }

    fun setPreviousPage(page: String?) {
        putValue("previousPage", AnalyticsEventData.sanitizeValue(page))
    }

    fun setUserLoginRadiusId(id: String?) {
        // The id is stored without sanitizing, so a null id stays null.
        putValue("userLoginRadiusId", id)
    }

    fun setUserLoggedIn(loggedIn: Boolean) {
        putValue("userLoggedIn", TextUtils2.toInt(loggedIn).toString())
    }

    companion object
}
