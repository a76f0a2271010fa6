/*
 * Abstracts how the advertising id is read, so callers can swap the source. The Play services
 * implementation asks AdvertisingIdClient for the device's id info and returns its id, which may
 * be null.
 */
package app.ads

import android.content.Context
import androidx.annotation.WorkerThread
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import java.io.IOException

interface AdIdProvider {
    /**
     * This is a blocking call, so it must run off the main thread. Any exception reaches the
     * caller unhandled.
     */
    @WorkerThread
    @Throws(Exception::class)
    fun getAdvertisingId(context: Context): String?

    class GmsAdIdProvider : AdIdProvider {
        @Throws(
                GooglePlayServicesNotAvailableException::class,
                IOException::class,
                GooglePlayServicesRepairableException::class
        )
        override fun getAdvertisingId(context: Context): String? {
            return AdvertisingIdClient.getAdvertisingIdInfo(context).id
        }
    }
}
