/*
 * Checks the sanitising done by AnalyticsEventData and ComscoreEventData: null or empty values
 * become the "NOT-SET-IN-APP" marker, values are cut to 100 characters and custom keys to 40. The
 * first test also checks that the event's data keeps the base bundle's entries while the base
 * bundle itself is left unchanged. The second checks that ComscoreEventData fills a fixed platform
 * value, keeps the login-radius id unsanitised and writes the logged-in flag as "1" or "0".
 */
package analytics

import android.os.Bundle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The sanitising rules of the event bundles sent to Firebase and Comscore. */
@RunWith(RobolectricTestRunner::class)
class EventDataRulesTest {

    @Test
    fun analyticsEventDataMarksMissingValuesAndCutsKeysAt40AndValuesAt100() {
        val base = Bundle().apply { putString("screen", "home") }
        val event = AnalyticsEventData(base)

        event.setHeadline(null)
        event.setAuthorName("")
        // 120 characters go in and the first 100 are kept, as the assertion below expects.
        event.setArticleId("a".repeat(120))
        // A 50-character key is cut to its first 40 characters; the short value is kept.
        event.putCustom("k".repeat(50), "v")

        assertEquals("NOT-SET-IN-APP", event.data.getString("headline"))
        assertEquals("NOT-SET-IN-APP", event.data.getString("authorName"))
        assertEquals("a".repeat(100), event.data.getString("articleId"))
        assertEquals("v", event.data.getString("k".repeat(40)))
        assertEquals("home", event.data.getString("screen"))
        // The caller's base bundle is left as it was.
        assertFalse(base.containsKey("headline"))
    }

    @Test
    fun comscoreEventDataSanitisesItsFieldsButKeepsTheLoginRadiusIdAsGiven() {
        // Going by the keys asserted below, these are the owner site and application name: the
        // empty first one becomes the marker and the 150-character second one is cut to 100.
        val event = ComscoreEventData("", "n".repeat(150))
        event.setPreviousPage(null)
        event.setNativeAppUid("uid")
        event.setUserLoginRadiusId(null)
        event.setUserLoggedIn(true)

        assertEquals("NOT-SET-IN-APP", event.data.getString("ownerSite"))
        assertEquals("n".repeat(100), event.data.getString("applicationName"))
        assertEquals("NativeApp", event.data.getString("platform"))
        assertEquals("NOT-SET-IN-APP", event.data.getString("previousPage"))
        assertEquals("uid", event.data.getString("nativeAppUid"))
        // Unlike the other setters, a null id is not replaced by the marker, so the key reads back
        // null.
        assertNull(event.data.getString("userLoginRadiusId"))
        assertEquals("1", event.data.getString("userLoggedIn"))
        // Setting the flag again overwrites "1" with "0".
        event.setUserLoggedIn(false)
        assertEquals("0", event.data.getString("userLoggedIn"))
    }
}
