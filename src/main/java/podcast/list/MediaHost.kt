/*
 * Contract for a host of a media browser: connection events, connect and disconnect, callback
 * registration, the browser and its activity.
 */
package podcast.list

import android.app.Activity
import android.support.v4.media.MediaBrowserCompat
import io.reactivex.Observable

interface MediaHost {
    val connectionEvents: Observable<Any>
    fun connectMediaBrowser()
    fun disconnectMediaBrowser()
    fun registerMediaCallback()
    fun unregisterMediaCallback()

    val mediaBrowser: MediaBrowserCompat
    fun getActivity(): Activity?
}
