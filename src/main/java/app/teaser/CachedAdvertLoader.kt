/*
 * Loads a fixed number of teaser adverts once and keeps them for reuse. The first subscription to
 * adverts requests advertsCount adverts, drops the failed ones and stores the list. Later reads
 * return the stored list. Before anything is cached, an offline device gets an empty list. The
 * lifecycle methods then pause, resume or destroy the ad views of the cached MPU adverts.
 */
package app.teaser

import ads.AdResult
import app.ads2.AdViewSource
import com.jaltevio.domain.model.ArticleUi
import io.reactivex.Observable
import io.reactivex.Single
import logging.Logger
import network.NetworkChecker
import teaser3.ListItem

class CachedAdvertLoader(
        private val advertLoader: AdViewSource,
        private val networkChecker: NetworkChecker,
        private val advertsCount: Int
) : TeaserAdvertLoader {

    companion object {
        /**
         * Marks a failed load; createAdvertsObservable removes it by reference, not equality.
         */
        private val placeholderAdvert = ListItem.Article(ArticleUi.EMPTY, false, -1)
    }

    /**
     * Stays null until the first full load finishes. An empty list is cached too, so a load where
     * every advert failed is not retried.
     */
    private var cachedAdverts: List<ListItem>? = null

    // The initial empty list is dropped once adverts have already been cached
    private val advertsObservable: Observable<List<ListItem>> =
            createAdvertsObservable()
                    .toObservable()
                    .doOnNext { cachedAdverts = it }
                    .startWith(listOf<ListItem>())
                    .filter { !(it.isEmpty() && !(cachedAdverts?.isEmpty() ?: true)) }

    override val adverts: Observable<List<ListItem>>
        get() {
            val cached = cachedAdverts
            return when {
                cached != null -> Observable.just(cached)
                !networkChecker.isConnected() -> Observable.just(listOf())
                else -> advertsObservable
            }
        }

    override fun destroy() {
        // Only MPU adverts hold an ad view; other list items are skipped, here and in pause and
        // resume.
        cachedAdverts?.forEach { teaserItem ->
            if (teaserItem is ListItem.MpuAdvert) {
                teaserItem.publisherAdView.destroy()
            }
        }
    }

    override fun pause() {
        cachedAdverts?.forEach { teaserItem ->
            if (teaserItem is ListItem.MpuAdvert) {
                teaserItem.publisherAdView.pause()
            }
        }
    }

    override fun resume() {
        cachedAdverts?.forEach { teaserItem ->
            if (teaserItem is ListItem.MpuAdvert) {
                teaserItem.publisherAdView.resume()
            }
        }
    }

    private fun loadAdvert(): Single<ListItem> =
            advertLoader
                    .load()
                    .map<ListItem> {
                        when (it) {
                            is AdResult.Loaded -> ListItem.MpuAdvert(it.ad)
                        }
                    }
                    .doOnError { Logger.sink.logError(it) }
                    .onErrorReturn { placeholderAdvert }

    private fun createAdvertsObservable(): Single<List<ListItem>> {
        // Each of the advertsCount loads gives one item and failures are removed, so with 3
        // requested and 1 failing the list holds 2.
        return Observable.range(0, advertsCount)
                .flatMapSingle { loadAdvert() }
                .filter { it !== placeholderAdvert }
                .toList()
    }
}
