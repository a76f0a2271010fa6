/*
 * Places loaded adverts into the advert slots of a topic refresh result. The first loadAdverts
 * call creates one loader from the factory and keeps it, so later refreshes reuse the same
 * adverts. Each emitted advert list gives a copy of the result with its slots filled, merged on
 * the IO scheduler. Pause, resume and destroy reach that loader only once it exists.
 */
package app.teaser

import app.teaser.TopicPresenter.RefreshResult
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import teaser3.ListItem
import java.util.LinkedList

class TeaserAdvertsController(
        private val adLoaderFactory: AdvertLoaderFactory,
        private val ioScheduler: Scheduler
) {

    interface AdvertLoaderFactory {
        fun create(refreshResult: RefreshResult): TeaserAdvertLoader
    }

    /**
     * Created lazily and never replaced, so the RefreshResult passed at creation is the only one
     * the factory sees.
     */
    private var advertLoader: TeaserAdvertLoader? = null

    /**
     * Synchronized so that concurrent first calls cannot create two loaders.
     */
    @Synchronized
    private fun getAdvertLoader(refreshResult: RefreshResult): TeaserAdvertLoader {
        return advertLoader ?: adLoaderFactory
                .create(refreshResult)
                .also { advertLoader = it }
    }

    fun loadAdverts(result: RefreshResult): Observable<RefreshResult> {
        return getAdvertLoader(result).adverts.flatMapSingle { adverts ->
            mergeAdverts(result, adverts)
                    .map { result.copy(teaserItems = it) }
                    .subscribeOn(ioScheduler)
        }
    }

    // Fills each advert placeholder with the next loaded advert, keeping the slot when none is left
    private fun mergeAdverts(result: RefreshResult, adverts: List<ListItem>): Single<List<ListItem>> {
        return Single.fromCallable {
            // Queue so each advert is used once and in order; adverts beyond the slot count are
            // dropped.
            val advertsQueue = LinkedList(adverts)
            val teaserItems = result.teaserItems

            val updatedTeaserItems = ArrayList<ListItem>(teaserItems.size)

            // With items [A, Slot, B, Slot, Slot] and adverts [X, Y], the result is [A, X, B, Y,
            // Slot].
            for (teaserItem in teaserItems) {
                updatedTeaserItems.add(
                        when (teaserItem) {
                            is ListItem.AdvertPlaceholder -> advertsQueue.poll() ?: teaserItem
                            else -> teaserItem
                        }
                )
            }

            updatedTeaserItems
        }
    }

    fun destroy() {
        advertLoader?.destroy()
    }

    fun pause() {
        advertLoader?.pause()
    }

    fun resume() {
        advertLoader?.resume()
    }
}
