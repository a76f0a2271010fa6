/*
 * Supplies advert list items and passes pause, resume and destroy on to them.
 */
package app.teaser

import io.reactivex.Observable
import teaser3.ListItem

interface TeaserAdvertLoader {
    val adverts: Observable<List<ListItem>>

    fun destroy()
    fun pause()
    fun resume()
}
