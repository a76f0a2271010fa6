/*
 * Supplies two lists of DatabaseStat records, each as a one-shot Single.
 */
package podcast.source

import db.DatabaseStat
import io.reactivex.Single

interface PodcastSource {
    val subscriptions: Single<List<DatabaseStat>>
    val downloads: Single<List<DatabaseStat>>
}
