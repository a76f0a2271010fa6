/*
 * Checks how AdvertisingIdHelper picks the installation id: the AdIdProvider's id if it gives one,
 * else the id already in PreferenceStore, else "r:" plus the RandomIdSource value. The chosen id
 * is written back to the store. The idFrom helper builds a helper from scripted sources, starts
 * the lookup and blocks on the first value observed, so each call is one full lookup against the
 * shared store.
 */
package app.ads

import android.content.Context
import app.common.PreferenceStore
import app.rx.SchedulerProvider
import java.io.IOException
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The installation id: the Play advertising id, else the stored id, else a new random "r:" id; kept once found. */
@RunWith(RobolectricTestRunner::class)
class AdvertisingIdRulesTest {

    private val context: Context = RuntimeEnvironment.getApplication()

    private fun idFrom(play: () -> String?, store: PreferenceStore): String {
        val helper = AdvertisingIdHelper(object : AdIdProvider {
            override fun getAdvertisingId(context: Context): String? = play()
        }, object : AdvertisingIdHelper.RandomIdSource {
            override fun randomId() = "fresh"
        }, store, SchedulerProvider.DefaultSchedulerProvider())
        // The lookup is started first; blockingFirst then waits for the value it publishes.
        helper.fetchApiKey(context)
        return helper.observeApiKey().blockingFirst()
    }

    @Test
    fun anIdComesFromPlayServicesElseTheStoredOneElseARandomOneAndIsStored() {
        // No id stored yet.
        val store = PreferenceStore(context).apply { installationId = null }
        // A throwing provider and, below, a null result both fall back to the stored id.
        val unavailable = { throw IOException("no Play services") }

        assertEquals("r:fresh", idFrom(unavailable, store))
        assertEquals("r:fresh", store.installationId)
        store.installationId = "kept"
        assertEquals("kept", idFrom(unavailable, store))
        assertEquals("kept", idFrom({ null }, store))

        // A provider id wins over the stored one and replaces it in the store.
        assertEquals("play-id", idFrom({ "play-id" }, store))
        assertEquals("play-id", store.installationId)
    }
}
