/*
 * No-op controller: every lifecycle call does nothing and mediaBrowser is always null.
 */
package app.mediabrowser

import android.support.v4.media.MediaBrowserCompat

import io.reactivex.Observable

class ShallowMediaBrowserController : MediaBrowserController {
    override fun create() {
    }

    override fun destroy() {
    }

    override val mediaBrowser: MediaBrowserCompat?
        get() = null

    override fun start() {
    }

    override fun stop() {
    }

    override fun getConnectionEvents(): Observable<Any> {
        // Subscribers receive an IllegalStateException at once instead of any connection event.
        return Observable.error(IllegalStateException("Don't expect to get anything from ShallowMediaBrowserController"))
    }

}
