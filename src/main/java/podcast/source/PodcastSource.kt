package podcast.source

import db.DatabaseStat
import io.reactivex.a0_2

/**
 * Subscriptions and downloads are fetched separately, each as a list of DatabaseStat.
 */
interface PodcastSource {
    fun getSubscriptions(): a0_2<List<DatabaseStat>>
    fun getDownloads(): a0_2<List<DatabaseStat>>
}
