/*
 * Rebuilds the stored onboarding groups from a configuration. Existing rows are cleared when the
 * chain is subscribed. Each topic group is then inserted with a flag saying whether all of its
 * topics are enabled. The topic and topic-list caches are emptied only after every group has been
 * saved. Both database steps take the caller's database, so they can run inside the caller's own
 * transaction.
 */
package app.config.update

import android.database.sqlite.SQLiteDatabase
import app.cache.OnboardingStore
import app.cache2.TopicCache
import app.cache2.TopicListCache
import com.jaltevio.news.remote.model.ConfigResponseDto
import com.jaltevio.news.remote.model.ConfigResponseDto.GroupInfo
import com.jaltevio.news.remote.model.ConfigResponseDto.GroupInfo.TopicInfo
import io.reactivex.Completable
import io.reactivex.Observable

internal class OnboardingProcessor(
    private val onboardingHelper: OnboardingStore,
    private val topicsListDataStore: TopicListCache,
    private val topicDataStore: TopicCache
) {

    fun saveOnboarding(
        db: SQLiteDatabase,
        configResponseDto: ConfigResponseDto
    ): Completable = Observable.fromIterable(configResponseDto.topicGroups)
        .flatMapCompletable { groupInfo -> saveOnBoardingPageAction(db, groupInfo) }
        .doOnSubscribe { resetOnboarding(db) }
        .doOnComplete { invalidateCaches() }

    private fun saveOnBoardingPageAction(db: SQLiteDatabase, groupInfo: GroupInfo): Completable {
        return Completable.fromAction { saveOnBoardingPage(db, groupInfo) }
    }

    private fun saveOnBoardingPage(db: SQLiteDatabase, groupInfo: GroupInfo) {
        val enabled = groupTopicsEnabled(groupInfo)
        onboardingHelper.insertGroup(db, groupInfo, enabled)
    }

    private fun groupTopicsEnabled(groupInfo: GroupInfo) =
        allTopicsEnabled(groupInfo.topics)

    private fun resetOnboarding(db: SQLiteDatabase) {
        onboardingHelper.clear(db)
    }

    private fun invalidateCaches() {
        topicsListDataStore.clearAll()
        topicDataStore.clearAll()
    }

    /**
     * An empty topic list yields true, so a group without topics is inserted as enabled.
     */
    private fun allTopicsEnabled(topics: List<TopicInfo>) = topics.all {
        it.component6()
    }
}
