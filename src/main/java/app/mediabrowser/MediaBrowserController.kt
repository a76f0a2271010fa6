/*
 * Contract for creating, starting and stopping a media browser connection and for observing its
 * connection events.
 */
package app.mediabrowser

import android.support.v4.media.MediaBrowserCompat

import io.reactivex.Observable

interface MediaBrowserController {
    fun create()
    fun destroy()
    val mediaBrowser: MediaBrowserCompat?
    fun start()
    fun stop()
    fun getConnectionEvents(): Observable<Any>
}
