/*
 * Checks that TeaserAdvertsController fills the advert slots of a built teaser list with adverts
 * loaded through CachedAdvertLoader. A slot keeps its placeholder where a load fails or the device
 * is offline. A list loads its adverts once and tries again only after an offline attempt. The
 * lists come from TopicPresenter.buildTeaserItems for 13 articles in landscape, and the trampoline
 * scheduler makes loads finish within the call.
 */
package app.teaser

import ads.AdResult
import app.ads2.AdViewHandle
import app.ads2.AdViewSource
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.jaltevio.domain.model.ArticleUi
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import network.NetworkChecker
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import teaser3.ListItem

@RunWith(RobolectricTestRunner::class)
class TeaserAdvertsControllerTest {

    @Test
    fun loadedAdvertsFillTheAdSlotsInOrderAndAFailedOneLeavesItsSlot() {
        // A real AdManagerAdView built on the test application, wrapped so that merged items can
        // be compared with it.
        val ad = AdViewHandle.AdManagerViewWrapper(AdManagerAdView(RuntimeEnvironment.getApplication()))
        var loads = 0
        // The first request fills, the second fails.
        val adServer = object : AdViewSource {
            override fun load(): Single<AdResult> =
                if (loads++ == 0) Single.just(AdResult.Loaded(ad)) else Single.error(IllegalStateException("no fill"))
        }
        val online = object : NetworkChecker {
            override fun isConnected() = true
        }
        val controller = TeaserAdvertsController(object : TeaserAdvertsController.AdvertLoaderFactory {
            // A new loader is made per refresh result, over the fake ad source and network
            // checker.
            override fun create(refreshResult: TopicPresenter.RefreshResult) = CachedAdvertLoader(adServer, online, 2)
        }, Schedulers.trampoline())
        val articles = List(13) { ArticleUi.EMPTY.copy(articleId = "a$it") }
        val items = TopicPresenter.buildTeaserItems(articles, false, 2, 1, true).blockingGet()

        // The controller may emit more than once; the last value is the list with every load
        // settled.
        val merged = controller.loadAdverts(TopicPresenter.RefreshResult.create(null, items)).test().values().last().teaserItems

        // The landscape list has its ad slots at 5 and 12 and ends with a spacer.
        assertEquals(items.size, merged.size)
        // Slot 5 took the one loaded advert. Slot 12's load failed, so its placeholder stays and
        // the list keeps its size.
        assertEquals(ListItem.MpuAdvert(ad), merged[5])
        assertEquals(ListItem.AdvertPlaceholder, merged[12])
        assertEquals(ListItem.EmptySpace, merged.last())
    }

    @Test
    fun advertsLoadOnceForTheListAndAnOfflineListTriesAgainLater() {
        val ad = AdViewHandle.AdManagerViewWrapper(AdManagerAdView(RuntimeEnvironment.getApplication()))
        var loads = 0
        val adServer = object : AdViewSource {
            // Counts each call to load; every call returns the same advert.
            override fun load(): Single<AdResult> = Single.just<AdResult>(AdResult.Loaded(ad)).also { loads++ }
        }
        var connected = false
        val network = object : NetworkChecker {
            override fun isConnected() = connected
        }
        val controller = TeaserAdvertsController(object : TeaserAdvertsController.AdvertLoaderFactory {
            override fun create(refreshResult: TopicPresenter.RefreshResult) = CachedAdvertLoader(adServer, network, 2)
        }, Schedulers.trampoline())
        val articles = List(13) { ArticleUi.EMPTY.copy(articleId = "a$it") }
        val result = TopicPresenter.RefreshResult.create(null, TopicPresenter.buildTeaserItems(articles, false, 2, 1, true).blockingGet())

        // While offline, slot 5 stays a placeholder.
        assertEquals(ListItem.AdvertPlaceholder, controller.loadAdverts(result).blockingLast().teaserItems[5])
        connected = true
        // Back online, this call loads the adverts; its result is not checked.
        controller.loadAdverts(result).blockingLast()
        val refreshed = controller.loadAdverts(result).blockingLast().teaserItems

        // The third call shows both slots filled, yet load ran only twice in all: once per slot in
        // the second call, and not at all while offline or in the third call.
        assertEquals(listOf(ListItem.MpuAdvert(ad), ListItem.MpuAdvert(ad)), listOf(refreshed[5], refreshed[12]))
        assertEquals(2, loads)
    }
}
