/*
 * Refreshes configuration through ConfigUpdater no more often than TopicRepository.cacheDuration
 * unless forced, and remembers when the last refresh started.
 */
package app.config

import app.config2.ConfigUpdater
import app.repository.Refreshable
import app.repository.TopicRepository
import app.config.ConfigurationStorage
import io.reactivex.Completable
import io.reactivex.Single

class ConfigRepository constructor(
    private val configRequestManager: ConfigUpdater,
    private val configurationStorage: ConfigurationStorage
) : Refreshable {

    private var lastRefreshTime: Long = 0

    override fun getTitle(): Single<String> {
        return Single.fromCallable { configurationStorage.getListApiUrl() }
    }

    override fun setLoading(isForced: Boolean) {
        // lastRefreshTime starts at 0, so the first unforced call is due; with a duration of 60000
        // and 50000 ms since the last refresh, nothing happens.
        if (isForced || isRefreshDue()) {
            lastRefreshTime = System.currentTimeMillis()
            configRequestManager.refresh()
        }
    }

    private fun isRefreshDue() =  (System.currentTimeMillis() - lastRefreshTime) > TopicRepository.cacheDuration

    override fun refresh(): Completable {
        // The time is stamped only when the returned Completable is subscribed, not when refresh
        // is called.
        return configRequestManager.fetchConfig().doOnSubscribe {
          lastRefreshTime = System.currentTimeMillis()
        }
    }

}
